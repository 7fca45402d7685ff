/*
 * ConsentState's runtime pieces are checked on Robolectric: LoadContext.load with a swappable
 * SettingsLoad step, DefaultStartupService resending buffered sessions through BillingApi, and
 * SettingsIdStorage copying and selecting settings by id in device storage. Each test gets a
 * ConsentState with settings id "s1", whose storage and dispatcher are shared by the pieces under
 * test.
 */
package app.consent.core

import android.os.Looper
import app.consent.service.DefaultStartupService
import app.consent.session.SettingsIdStorage
import app.consent4.LoadContext
import app.consent4.SettingsLoad
import app.errors.SdkException
import billing.BillingApi
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.LocalStorage
import storage.StorageKey

@RunWith(RobolectricTestRunner::class)
class ConsentRuntimeTest {
    private val app = ConsentState(UsercentricsOptions(settingsId = "s1"), RuntimeEnvironment.getApplication())
    private val storage = app.deviceStorage.value

    /**
     * Returns "loaded" on success, the value the failure callback receives on error, or null if
     * neither arrives within five seconds. The callbacks come on the main thread, so the loop
     * idles the main looper between 10 ms waits until the latch opens.
     */
    private fun load(step: SettingsLoad): Any? {
        val context = LoadContext(app, app.options!!).apply { settingsLoad = step }
        val done = CountDownLatch(1)
        var outcome: Any? = null
        context.load(false, { outcome = "loaded"; done.countDown() }, { outcome = it; done.countDown() })
        val deadline = System.currentTimeMillis() + 5000
        while (done.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            done.await(10, TimeUnit.MILLISECONDS)
        }
        return outcome
    }

    @Test
    fun loadEndsOnTheMainThreadOrGivesTheSdkError() {
        assertEquals("loaded", load { _, _ -> })
        val sdkError = SdkException("Unable to find the Rule Set, please make sure your ruleSetID is correct.", null)
        // An SdkException thrown by the step reaches the error callback as the same instance.
        assertSame(sdkError, load { _, _ -> throw sdkError })
        // Any other exception arrives wrapped in an SdkException that carries its message and
        // keeps the original as cause.
        val wrapped = load { _, _ -> throw IllegalStateException("offline") } as SdkException
        assertEquals("offline", wrapped.message)
        assertTrue(wrapped.cause is IllegalStateException)
    }

    @Test
    fun startupResendsBufferedSessionsAndKeepsTheFailedOnes() {
        storage.saveSessions(setOf(StorageSessionEntry("ok", 1L), StorageSessionEntry("down", 2L)))
        val reported = ArrayList<String>()
        val billing = object : BillingApi {
            override fun report(settingsId: String) { if (settingsId == "down") error("offline") else reported += settingsId }
        }
        // The assertions follow start() directly, so the resend has finished by the time it
        // returns.
        DefaultStartupService(storage, billing, app.dispatcher).start()
        assertEquals(listOf("ok"), reported)
        // Only the session whose report failed stays buffered.
        assertEquals(setOf(StorageSessionEntry("down", 2L)), storage.loadSessions())
    }

    @Test
    fun settingsMoveToANewIdOnlyWhenItHasNoneOfItsOwn() {
        val ids = SettingsIdStorage(storage)
        val values = storage.keyValueStorage
        values.putString(StorageKey.SETTINGS_PATTERN.key() + "old", """{"id":"old"}""")
        // migrate copies the old id's stored JSON to the new id's key when the new id has none.
        ids.migrate("old", "new")
        assertEquals("""{"id":"old"}""", values.getString(StorageKey.SETTINGS_PATTERN.key() + "new", null))
        values.putString(StorageKey.SETTINGS_PATTERN.key() + "old", """{"id":"older"}""")
        // The new id now has its own entry, so the changed old value is not copied again.
        ids.migrate("old", "new")
        ids.select("new")
        // Selecting "new" loads its stored JSON, still {"id":"old"}, into storage.settings; an
        // unknown id gives the default StorageSettings.
        assertEquals(StorageSettings("old"), storage.settings)
        ids.select("missing")
        assertEquals(StorageSettings(), storage.settings)
    }
}
