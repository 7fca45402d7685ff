package predefined.ui

import java.util.Locale

class LanguageEntry(@JvmField val code: String) {
    /** The language's name in that language, e.g. "Deutsch" for "de". */
    val name: String get() = Locale.forLanguageTag(code).let { it.getDisplayName(it) }
}
