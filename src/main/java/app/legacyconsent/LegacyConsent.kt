/*
 * Holds consent records: a stored consent with its timed decisions, and the history's display form
 * with labels and formatted dates.
 */
package app.legacyconsent

enum class ConsentType { EXPLICIT, IMPLICIT }

/** A stored consent with its history of decisions. */
class LegacyConsent(@JvmField val history: List<Entry>, @JvmField val status: Boolean) {
    class Entry(@JvmField val status: Boolean, @JvmField val type: ConsentType, @JvmField val timestamp: Long)
}

data class ConsentHistoryEntry(val label: String, val formattedDate: String, val status: Boolean)

data class ConsentHistory(val entries: List<ConsentHistoryEntry>, val status: Boolean)
