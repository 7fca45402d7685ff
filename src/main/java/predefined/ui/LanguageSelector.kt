/*
 * The languages offered and the one selected, each given as a LanguageEntry.
 */
package predefined.ui

class LanguageSelector(@JvmField val languages: List<LanguageEntry>, @JvmField val selected: LanguageEntry)
