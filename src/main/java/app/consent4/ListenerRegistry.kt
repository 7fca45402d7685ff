package app.consent4

/** The consent and view listeners registered with the SDK; a re-init clears them. */
object ListenerRegistry {
    @JvmField
    val consentListeners = PendingHolder.consentUpdates

    @JvmField
    val viewListeners = PendingHolder.mediationResults
}
