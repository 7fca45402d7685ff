// Like okio's resource file system entry filter: class files are not resources.
package app.zip

class EntryFilter private constructor() : (ArchiveEntry) -> Boolean {
    override fun invoke(entry: ArchiveEntry): Boolean = !entry.canonicalPath.name.endsWith(".class", ignoreCase = true)

    companion object {
        @JvmField
        val INSTANCE = EntryFilter()
    }
}
