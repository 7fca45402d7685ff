// Like okio's zip entry: an archive member read from the central directory.
package app.zip

import okio.Path

/** [offset] is where the member's local header starts in the archive. */
class ArchiveEntry(
    val canonicalPath: Path,
    val isDirectory: Boolean,
    val compressionMethod: Int,
    val compressedSize: Long,
    val size: Long,
    val offset: Long,
)
