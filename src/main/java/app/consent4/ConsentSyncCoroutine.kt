/*
 * Suspending sync step: selects the stored id in session storage, calls migrate with the active
 * and stored ids, reselects the active id, then reloads through the current controller.
 */
package app.consent4

import app.consent.core.ConsentState
import app.errors.SdkException
import app.core.IndexedInvoker
import app.core.ResultHandler

/** Re-applies the session's ids and reloads the active controller, if there is one. */
suspend fun consentSyncCoroutine(component: ConsentState, exception: SdkException) {
    val session = component.session
    val settingsId = session.storedId()
    val legal = session.storage
    legal.select(settingsId)
    legal.migrate(session.activeId(), session.storedId())
    val activeId = session.activeId()
    legal.select(activeId)

    // Without a controller, only the storage work runs.
    val coordinator = ConsentSdk.sdkController ?: return
    coordinator.load(true, IndexedInvoker(coordinator, 24), ResultHandler(exception, 24))
}
