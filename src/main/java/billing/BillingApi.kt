package billing

/** Reports a session of a settings id to the consent SDK's billing endpoint. */
interface BillingApi {
    fun report(settingsId: String)
}
