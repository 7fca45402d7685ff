/*
 * Checks how IndexedInvoker and ResultHandler deliver payloads through the shared ListenerRegistry
 * holders.
 */
package app.core

import app.consent4.ListenerRegistry
import app.sdk.MediationHandler
import com.usercentrics.sdk.UpdatedConsentPayload
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The listener kinds: consent updates (27) and mediation results (25, handed on by ResultHandler). */
class IndexedInvokerListenerTest {
    @After
    fun clear() = listOf(ListenerRegistry.consentListeners, ListenerRegistry.viewListeners).forEach { it.listeners.clear(); it.value = null }

    @Test
    fun consentUpdateIsKeptUntilAListenerIsRegisteredThenDelivered() {
        val first = UpdatedConsentPayload(listOf(UsercentricsServiceConsent("t1", true)))
        IndexedInvoker(first, 27).invoke()
        // With no listener registered, the payload is kept as the holder's value.
        assertSame(first, ListenerRegistry.consentListeners.value)
        val received = ArrayList<Any?>()
        ListenerRegistry.consentListeners.listeners.add { received.add(it) }
        val second = UpdatedConsentPayload(emptyList())
        IndexedInvoker(second, 27).invoke()
        // Adding to the list directly does not replay the stored first payload; only the second
        // one arrives.
        assertEquals(listOf(second), received)
    }

    @Test
    fun mediationResultReachesTheViewListenersThroughTheExecutor() {
        val received = ArrayList<Any?>()
        ListenerRegistry.viewListeners.listeners.add { received.add(it) }
        val payload = MediationResultPayload(emptyList())
        // The executor runs each task inline, so the payload reaches the view listeners before
        // invoke returns.
        ResultHandler(MediationHandler { MediationHandler.TaskExecutor { task -> task() } }, 25).invoke(payload)
        assertEquals(listOf(payload), received)
    }
}
