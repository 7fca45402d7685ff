// Like okio's zip format reader: central directory entries and their index by path.
package app.zip

import java.io.IOException
import okio.BufferedSource
import okio.Path
import okio.Path.Companion.toPath

object ZipFormat {
    /**
     * The central file header's signature; the value read at the start of each entry is compared
     * to it.
     */
    private const val CENTRAL_FILE_HEADER = 0x02014b50
    /**
     * Header id of the zip64 extended information block in an entry's extra field.
     */
    private const val ZIP64_EXTRA = 0x0001
    /**
     * Masks a 32-bit field to an unsigned Long; a field holding exactly this value means the real
     * value is in the zip64 extra block.
     */
    private const val MAX_U32 = 0xffffffffL

    /**
     * No zero padding: hex(9) gives "0x9".
     */
    fun hex(value: Int): String = "0x" + Integer.toHexString(value)

    /** Reads one central directory file header; zip64 sizes and offset come from its extra field. */
    fun readEntry(source: BufferedSource): ArchiveEntry {
        val signature = source.readIntLe()
        if (signature != CENTRAL_FILE_HEADER) {
            throw IOException("bad zip: expected " + hex(CENTRAL_FILE_HEADER) + " but was " + hex(signature))
        }
        // Skips the version made by and the version needed to extract.
        source.skip(4L)
        val flags = source.readShortLe().toInt() and 0xffff
        // Bit 0 of the flags marks an encrypted entry; flags 0x9 throws with "general purpose bit
        // flag=0x9".
        if (flags and 1 != 0) throw IOException("unsupported zip: general purpose bit flag=" + hex(flags))
        val method = source.readShortLe().toInt() and 0xffff
        // Skips the modification time, the date and the CRC-32.
        source.skip(8L)
        var compressedSize = source.readIntLe().toLong() and MAX_U32
        var size = source.readIntLe().toLong() and MAX_U32
        // The three lengths are unsigned 16-bit values, so a raw short of -1 reads as 65535.
        val nameSize = source.readShortLe().toInt() and 0xffff
        val extraSize = source.readShortLe().toInt() and 0xffff
        val commentSize = source.readShortLe().toInt() and 0xffff
        // Skips the disk number and the internal and external attributes.
        source.skip(8L)
        var offset = source.readIntLe().toLong() and MAX_U32
        val name = source.readUtf8(nameSize.toLong())
        var remaining = extraSize.toLong()
        // Each extra block is a 2-byte id, a 2-byte size and that many data bytes; fewer than 4
        // bytes left cannot hold another header.
        while (remaining >= 4L) {
            val id = source.readShortLe().toInt() and 0xffff
            val dataSize = (source.readShortLe().toInt() and 0xffff).toLong()
            remaining -= 4L + dataSize
            if (id != ZIP64_EXTRA) {
                source.skip(dataSize)
                continue
            }
            var left = dataSize
            // Zip64 stores only the fields that were all ones, in this order: size, compressed
            // size, offset. With size and compressed size both maxed and a block size of 16, two
            // longs are read and left becomes 0.
            if (size == MAX_U32) { size = source.readLongLe(); left -= 8 }
            if (compressedSize == MAX_U32) { compressedSize = source.readLongLe(); left -= 8 }
            if (offset == MAX_U32) { offset = source.readLongLe(); left -= 8 }
            source.skip(left)
        }
        // Leftover extra bytes and the comment are skipped, so the source is left at the next
        // header.
        source.skip(remaining + commentSize)
        // Whether the entry is a directory is decided from the raw name before normalization:
        // "dir/" gives path "/dir", marked as a directory.
        return ArchiveEntry(("/$name").toPath(normalize = true), name.endsWith("/"), method, compressedSize, size, offset)
    }

    /** The entries by path, with the root and every parent folder added as directories. */
    fun buildIndex(entries: List<ArchiveEntry>): Map<Path, ArchiveEntry> {
        val root = "/".toPath()
        val index = LinkedHashMap<Path, ArchiveEntry>()
        // Synthesized directories have no local header, so their offset is -1.
        index[root] = ArchiveEntry(root, true, 0, 0L, 0L, -1L)
        // Sorting puts a directory's own entry before its children, so the parent walk finds it
        // already present instead of synthesizing it. With duplicate paths the later entry wins.
        for (entry in entries.sortedBy { it.canonicalPath }) {
            index[entry.canonicalPath] = entry
            var parent = entry.canonicalPath.parent
            // For a single entry "/a/b/c.txt" this adds "/a/b" and then "/a", and stops at the
            // root, which is already in the index.
            while (parent != null && parent !in index) {
                index[parent] = ArchiveEntry(parent, true, 0, 0L, 0L, -1L)
                parent = parent.parent
            }
        }
        return index
    }
}
