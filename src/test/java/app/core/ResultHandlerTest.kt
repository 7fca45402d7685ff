/*
 * Covers two ResultHandler kinds. The first drives a failing settings load until the SDK's session
 * holder carries an InitializationException. The second checks that repeated session checks reach
 * BillingEndpoint only when the stored timestamp allows it.
 */
package app.core

import android.os.Looper
import app.consent4.ConsentSdk
import app.consent4.LoadContext
import app.consent4.SettingsLoad
import app.consent4.consentSyncCoroutine
import app.errors.InitializationException
import app.errors.SdkException
import app.init.SessionCheck
import app.runtime.Outcome
import com.usercentrics.sdk.UsercentricsOptions
import kotlinx.coroutines.runBlocking
import app.session.SessionTimestampStore
import billing.BillingEndpoint
import dispatching.Dispatcher
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.LocalStorage
import storage.PreferencesStore
import storage.StorageKey

/** The init failure's reason (kind 24) and the daily session record (kind 13). */
@RunWith(RobolectricTestRunner::class)
class ResultHandlerTest {
    @Test
    fun failedOfflineInitEndsWithTheOnlineFailuresReason() {
        val app = RuntimeEnvironment.getApplication()
        ConsentSdk.init(UsercentricsOptions(settingsId = ""), app) // fails at once, leaving the session components
        val controller = LoadContext(ConsentSdk.currentComponent()!!, UsercentricsOptions(settingsId = "S1"))
        // Every settings load throws, with the offline flag in its message, so no load can
        // succeed.
        controller.settingsLoad = SettingsLoad { _, offline -> throw SdkException("offline: $offline", null) }
        ConsentSdk.sdkController = controller
        // Starts the sync with a language-fetch failure as the trigger.
        runBlocking { consentSyncCoroutine(controller.core, SdkException("Something went wrong while fetching the available languages.", null)) }
        // Unwraps the session holder's Outcome to its Result and returns the failure, or null
        // while no outcome is set.
        fun failure() = ((ConsentSdk.sessionHolder.value as Outcome?)?.value as Result<*>?)?.exceptionOrNull()
        val deadline = System.currentTimeMillis() + 10_000
        // Drains the main looper every 10 ms until the failure appears, for at most 10 s; a
        // timeout then fails at the assertion below.
        while (failure() !is InitializationException && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("Usercentrics initialization failed: Unable to initialise due to poor or no network connection.", failure()!!.message)
    }

    @Test
    fun sessionIsRecordedOnceADay() {
        val storage = LocalStorage(PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("s", 0)))
        val billing = BillingEndpoint()
        val check = ResultHandler(SessionCheck(SessionTimestampStore(Dispatcher(MainScope()), storage, billing)), 13)
        check("S1")
        // A second check on the same day reports nothing.
        check("S1")
        assertEquals(listOf("S1"), billing.reported)
        // A stored time 86_400_000 ms (one day) in the past makes the next check report again.
        storage.keyValueStorage.putString(StorageKey.SESSION_TIMESTAMP.key(), (System.currentTimeMillis() - 86_400_000L).toString())
        check("S1")
        // An unparsable stored value acts like no record, so S2 is reported.
        storage.keyValueStorage.putString(StorageKey.SESSION_TIMESTAMP.key(), "x")
        check("S2")
        assertEquals(listOf("S1", "S1", "S2"), billing.reported)
    }
}
