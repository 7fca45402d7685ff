package app.consent4

/** The listeners of the mediation results and of the consent updates (IndexedInvoker kinds 25, 27). */
object PendingHolder {
    @JvmField
    val mediationResults = ListenerList()

    @JvmField
    val consentUpdates = ListenerList()
}
