package app.consent2

import app.consentdata.ConsentStatus

/** Orders stored consent statuses; kind 6: by time, then template id. */
class FieldComparator(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<ConsentStatus> {
    override fun compare(a: ConsentStatus, b: ConsentStatus): Int =
        compareValuesBy(a, b, { it.timestampInSeconds }, { it.templateId })
}
