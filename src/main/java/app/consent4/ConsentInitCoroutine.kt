package app.consent4

import app.consent.session.ConsentSession
import app.consent.tasks.DeferredActionTask

/** Records the session's ids in its storage, then runs the first load of the controller. */
suspend fun consentInitCoroutine(session: ConsentSession, coordinator: LoadContext) {
    val settingsId = session.activeId()
    session.storage.select(settingsId)
    // Moves data from the stored id to the active id after the active id has been selected.
    session.storage.migrate(session.storedId(), session.activeId())

    // Passing false marks this as the first load; the sync path passes true.
    coordinator.load(false, DeferredActionTask(coordinator, session, 19), CallbackFunction.offlineFallback)
}
