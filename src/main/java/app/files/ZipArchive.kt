// Like okio's zip file system: one archive's entries by path, read through the file system it lies on.
package app.files

import app.zip.ArchiveEntry
import okio.FileSystem
import okio.Path

class ZipArchive(val zipPath: Path, val fileSystem: FileSystem, val entries: Map<Path, ArchiveEntry>)
