package app.consent.regime

/** The TCF regime's texts as its vendor list shows them. */
class ConsentRegime(private val labels: Labels) {
    fun labels(): Labels = labels

    class Labels(val retentionPeriodLabel: String)
}
