package app.consent.service

import app.consent.core.SdkDispatcher
import billing.BillingApi
import storage.LocalStorage

/** Sends the sessions whose report failed earlier; those that fail again stay buffered. */
class DefaultStartupService(private val storage: LocalStorage, private val billing: BillingApi, val dispatcher: SdkDispatcher) {
    @Synchronized
    fun start() {
        val buffered = storage.loadSessions()
        if (buffered.isEmpty()) return
        val failed = buffered.filterTo(LinkedHashSet()) { runCatching { billing.report(it.settingsId) }.isFailure }
        storage.saveSessions(failed)
    }
}
