/*
 * DelegatingHolder takes a different delegate in each test, and its behaviour follows that
 * delegate's type: a DialogState for consent dismissal, SDK storage objects backed by a local
 * trust server and a user database, a camera options bundle and camera device, a stream observer,
 * a response converter and a profile install receiver. Robolectric provides the application, main
 * looper, camera service and log capture that the wrapped objects use.
 */
package app.compat

import action.InteractionType
import android.Manifest
import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.S_2
import androidx.camera.core.impl.c_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.config.MultiCpInitializationParams
import app.consent4.BannerSettings
import app.consent4.ConsentDialog
import app.consent4.GeneralStyleSettings
import app.consent4.LoadContext
import app.consent4.UsercentricsConsentUserResponse
import app.user.UserRecord
import com.miracl.trust.storage.room.UserDatabase
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.ApiResponse
import network.ResponseConverter
import observers.StreamObserver
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import predefined.ui.SdkComponents
import results.CallResult
import sdk.TrustError
import sdk.TrustSuccess
import session.AuthenticationSessionInfo
import session.SigningSessionInfo
import support.DialogState
import trustserver.LocalTrustServer
import uiholder.UiComponents
import uiholder.UiHolder
import uiholder.UiSession
import uiholder.UiState
import uiroot.Layer
import uitheme.UiColors
import uitheme.UiTheme

/** DelegatingHolder's roles, each driven as the program drives it. */
@RunWith(RobolectricTestRunner::class)
class DelegatingHolderTest {

    /**
     * Calling dismissDialog directly shows which effects are immediate: the callback, the
     * status-bar color and state.dialog change before the looper runs, while the alert itself is
     * cleared only after idling.
     */
    @Test
    fun closingTheBannerDismissesTheDialogAndRestoresTheStatusBar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 0xFF111111 is the pre-dialog color to restore; 0xFF222222 is what the banner settings
        // apply while shown.
        activity.window.statusBarColor = 0xFF111111.toInt()
        var answered: UsercentricsConsentUserResponse? = null
        val state = DialogState().apply { onDismiss = { r: UsercentricsConsentUserResponse -> answered = r } }
        val holder = DelegatingHolder(state)
        val ui = UiHolder(UiState(LoadContext(listOf("c1")), "ctrl"), UiSession("s1", UiComponents(null, null)), null)
        val settings = BannerSettings(GeneralStyleSettings(statusBarColor = 0xFF222222.toInt()), null, null, null)
        val dialog = ConsentDialog(activity, UiTheme(UiColors(-1)), settings, null, false, holder, ui)
        state.dialog = dialog
        dialog.showContent(Layer.FIRST)
        assertEquals(0xFF222222.toInt(), activity.window.statusBarColor)

        val response = UsercentricsConsentUserResponse(InteractionType.ACCEPT_ALL, listOf("c1"), "ctrl")
        holder.dismissDialog(response)
        // The very response object passed in reaches the callback, not a rebuilt copy.
        assertSame(response, answered)
        assertEquals(0xFF111111.toInt(), activity.window.statusBarColor)
        assertNull(state.dialog)
        // The alert teardown is posted, so dialog.dialog stays set until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog.dialog)
    }

    /**
     * SdkComponents pointed at the local server exposes its session, signing-session and user
     * storages as DelegatingHolder instances, and each call below goes through them.
     */
    @Test
    fun miraclSessionCallsRunAgainstThePlatform() {
        val server = LocalTrustServer()
        // The server is stopped in finally so a failed assertion does not leave it running.
        try {
            val context = RuntimeEnvironment.getApplication()
            val sdk = SdkComponents(context, MultiCpInitializationParams("project", server.url, null, null, 5000, 5000, Dispatchers.IO))
            server.openSession("alice", LocalTrustServer.Project("p7"))
            server.openSigningSession("s1", "abc123", LocalTrustServer.Project("p7"))
            // The storage calls suspend, so runBlocking drives them; "alice" succeeds with the
            // project of the session opened for her, and an id with no session gives TrustError.
            val status = runBlocking { (sdk.sessionUserStorage as DelegatingHolder).requestCodeStatus("alice") } as TrustSuccess
            val info = status.value as AuthenticationSessionInfo
            assertEquals("alice" to "p7", info.userId to info.projectId)
            assertTrue(runBlocking { (sdk.sessionUserStorage as DelegatingHolder).requestCodeStatus("nobody") } is TrustError)
            val signing = runBlocking { (sdk.signingSessionUserStorage as DelegatingHolder).requestSigningSessionDetails("s1") } as TrustSuccess
            assertEquals("abc123", (signing.value as SigningSessionInfo).hash)

            val users = sdk.userStorage as DelegatingHolder
            (users.delegate as UserDatabase).userDao().insert(UserRecord("bob", "project", false, 4, byteArrayOf(1, 2), byteArrayOf(3), "dta", null))
            val record = users.getSessionForUser("bob", "project")!!
            // getSessionUser builds the user from the record: identityId from its first byte array
            // (1, 2) and signatureData from its "dta" string.
            val user = DelegatingHolder.getSessionUser(users, record)
            assertEquals(listOf(1.toByte(), 2.toByte()), user.identityId.toList())
            assertEquals("dta", user.signatureData)
            // The lookup matches on both user id and project, so the same user under another
            // project gives null.
            assertNull(users.getSessionForUser("bob", "other"))
        } finally {
            server.stop()
        }
    }

    /**
     * Options are read straight from the wrapped bundle: the fallback-taking retrieveOption
     * returns its fallback for an option never inserted, listOptions holds only the inserted one,
     * and the priority given at insertion comes back.
     */
    @Test
    fun cameraConfigIsAnsweredByTheDelegateAndTheDeviceCompatFollowsTheApiLevel() {
        val option = c_2("camerax.test.option", String::class.java)
        val missing = c_2("camerax.test.missing", String::class.java)
        val config = DelegatingHolder(OptionsBundle().apply { insertOption(option, S_2.OPTIONAL, "v") })
        assertEquals("v", config.retrieveOption(option))
        assertEquals("fallback", config.retrieveOption(missing, "fallback"))
        assertTrue(config.containsOption(option))
        assertFalse(config.containsOption(missing))
        assertEquals(setOf(option), config.listOptions())
        assertEquals(S_2.OPTIONAL, config.getOptionPriority(option))

        val context = RuntimeEnvironment.getApplication()
        // Opening a camera needs the permission and a registered camera id; the shadow manager
        // supplies one with default characteristics.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        var device: CameraDevice? = null
        manager.openCamera("0", object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) { device = camera }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {}
        }, Handler(Looper.getMainLooper()))
        // onOpened is delivered on the main looper, so idling it is what sets device.
        shadowOf(Looper.getMainLooper()).idle()
        // Wrapping a device with a handler picks CameraDeviceApi28 as the delegate at the SDK
        // level this test runs under.
        assertTrue(DelegatingHolder(device!!, Handler(Looper.getMainLooper())).delegate is CameraDeviceApi28)
    }

    /**
     * Records the value inside each CallResult, each error as "error:" plus its message, and
     * completion; with failOnNext it throws from onNext instead, standing in for an observer that
     * rejects a value.
     */
    private class Recorder(private val failOnNext: Boolean = false) : StreamObserver {
        val events = ArrayList<Any?>()
        override fun onSubscribe(container: Disposable) {}
        override fun onNext(value: Any?) {
            if (failOnNext) throw IllegalStateException("rejected")
            events.add((value as CallResult).value)
        }
        override fun onError(error: Throwable) { events.add("error:" + error.message) }
        override fun onComplete() { events.add("complete") }
    }

    /**
     * The holder turns both a response and an error into a CallResult sent through onNext, and an
     * error is also followed by onComplete, so the record reads response, exception, "complete". A
     * null value throws NullPointerException.
     */
    @Test
    fun resultObserverForwardsResponsesAndErrorsAsResults() {
        val recorder = Recorder()
        val observer = DelegatingHolder(recorder)
        val response = ApiResponse(200, "ok")
        observer.onNext(response)
        val failure = IOException("offline")
        observer.onError(failure)
        assertEquals(listOf(response, failure, "complete"), recorder.events)
        assertTrue(runCatching { observer.onNext(null) }.exceptionOrNull() is NullPointerException)

        val rejecting = Recorder(failOnNext = true)
        // When the downstream onNext throws while the error is being forwarded, that exception
        // goes to the downstream onError and no completion follows.
        DelegatingHolder(rejecting).onError(failure)
        assertEquals(listOf("error:rejected"), rejecting.events)
    }

    @Test
    fun optionalConverterWrapsPresentAndAbsentBodies() {
        // The wrapped converter maps an empty body to null, giving one present and one absent
        // case.
        val converter = DelegatingHolder(ResponseConverter { (it as ResponseBody?)?.string()?.ifEmpty { null } })
        // A non-null result is wrapped with Optional.of and a null one becomes Optional.empty.
        assertEquals(Optional.of("body"), converter.convert("body".toResponseBody(null)))
        assertEquals(Optional.empty<Any>(), converter.convert("".toResponseBody(null)))
    }

    /**
     * Each code is stored in the receiver's resultCode and logged under the ProfileInstaller tag;
     * per the assertions, 1 logs RESULT_INSTALL_SUCCESS at debug, 7 logs RESULT_IO_EXCEPTION at
     * error with the throwable attached, and 9 logs an empty debug message.
     */
    @Test
    fun profileInstallerCodesAreLoggedAndKept() {
        val receiver = ProfileInstallReceiver()
        val holder = DelegatingHolder(receiver)
        holder.onInstallResult(1, null)
        assertEquals(1, receiver.resultCode)
        holder.onInstallResult(7, IOException("disk"))
        holder.onInstallResult(9, null)
        // Only the last three entries are compared, one per call above.
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").takeLast(3)
        assertEquals(listOf(Log.DEBUG to "RESULT_INSTALL_SUCCESS", Log.ERROR to "RESULT_IO_EXCEPTION", Log.DEBUG to ""), logs.map { it.type to it.msg })
        assertEquals("disk", logs[1].throwable.message)
        assertEquals(9, receiver.resultCode)
    }
}
