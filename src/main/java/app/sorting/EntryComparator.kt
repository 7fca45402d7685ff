package app.sorting

import predefined.ui.LanguageEntry

/** Orders language entries by their code. */
class EntryComparator(@JvmField val kind: Int) : Comparator<LanguageEntry> {
    override fun compare(a: LanguageEntry, b: LanguageEntry): Int = a.code.compareTo(b.code)
}
