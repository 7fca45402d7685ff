/*
 * Checks that UserSessionClearer wipes a seeded consent session and restarts it once: the session
 * id, the consent timestamp, the stored CCPA string, the TCF consents and the service statuses.
 * The clear must run off the main thread, so the helper runs it on a worker thread and joins. The
 * rendering listener is only told after the main looper is idled.
 */
package app.consent4

import android.os.Looper
import com.usercentrics.ccpa.CCPAData
import consent.ConsentSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.StorageKey
import tcf.TcfState
import variant.LayerType

@RunWith(RobolectricTestRunner::class)
class UserSessionClearerTest {
    private val session = ConsentSession()

    private fun clearOffMainThread() = Thread { UserSessionClearer(session.handler).clear() }.apply { start(); join() }

    @Test
    fun clearingForgetsTheSessionAndTheNextInitStartsClean() {
        val manager = session.manager
        // Seeds everything the clear should remove: an implicit accept-all, CCPA data, a session
        // id, TCF settings, and one purpose consent and one vendor consent.
        manager.acceptAllImplicitly("controller", session.services)
        session.ccpaStore.ccpaSource.save(CCPAData(1, true, true, false))
        session.handler.sessionId = "session-1"
        session.holder.settings = session.holder.settings.copy(isTcf = true)
        session.tcf.tcfState = TcfState().apply { purposeConsents += 1; vendorConsents += 7 }
        val statuses = mutableListOf<Any>()
        session.rendering.listeners += { statuses += it }
        assertEquals(LayerType.NONE, manager.getLayerToShow())

        clearOffMainThread()

        assertEquals("", session.handler.sessionId)
        assertNull(session.storage.consentTimestamp())
        assertNull(session.storage.localStorage.getString("IABUSPrivacy_String", null))
        assertTrue(session.tcf.tcfState!!.purposeConsents.isEmpty() && session.tcf.tcfState!!.vendorConsents.isEmpty())
        assertNotEquals("", session.holder.settings.id)
        assertEquals(listOf(false, true), session.holder.settings.services.map { it.consent.status })
        assertEquals(1, session.restarts)
        // Nothing reaches the rendering listener until the main looper runs, so that notification
        // is posted there rather than sent inline.
        assertTrue(statuses.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>(session.rendering), statuses)
        assertEquals(LayerType.FIRST_LAYER, manager.getLayerToShow())
        assertEquals(listOf("Clearing User Session", "Clearing local storage"), session.logs.filter { it.startsWith("Clearing") })
    }

    @Test(expected = IllegalStateException::class)
    fun clearingOnTheMainThreadIsRefused() {
        UserSessionClearer(session.handler).clear()
    }
}
