package app.bridge3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.biometric.BiometricResultTask
import app.biometric.EbtStorageTask
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import app.tasks.DocumentTask
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.internal.navigation.navigator.FragmentNavigationManager
import com.ixsafen.android.sdk.capture.internal.navigation.screens.DocumentSelectionScreen
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FlowActionRunnableTest {
    @Test
    fun biometricTokenIsStoredAndReadFromEbtStorage() {
        val context = RuntimeEnvironment.getApplication()
        val storage = EbtStorageTask(context, Json)
        storage.retrieveToken("hash1").test().assertError(IxsafenException::class.java)
        storage.storeToken("hash1", "tokenA").andThen(storage.storeToken("hash2", "tokenB"))
            .andThen(storage.storeToken("hash1", "tokenC")).test().assertComplete()
        assertEquals("""{"hash1":"tokenC","hash2":"tokenB"}""", File(context.filesDir, "ebt_storage.json").readText())
        storage.retrieveToken("hash1").test().assertValue("tokenC")

        var received: Pair<Int, Bundle?>? = null
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) { received = resultCode to resultData }
        }
        FlowActionRunnable("tokenC", "hash1", BiometricResultTask(receiver), 3).run()
        ShadowLooper.idleMainLooper()
        assertEquals(-1, received!!.first)
        assertEquals("tokenC" to "hash1", received!!.second!!.getString("biometric_token") to received!!.second!!.getString("biometric_customer_user_hash"))
    }

    @Test
    fun documentStepsNavigate() {
        val navigator = FragmentNavigationManager(com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider())
        val task = DocumentTask(NFCOptions.Enabled.Required)
        val back = CaptureStepDataBundle(CaptureType.DOCUMENT, "passport", "FR", null, DocSide.BACK)
        FlowActionRunnable(DocumentFlowRouter(navigator), CountryCode("FR"), task, 1).run()
        FlowActionRunnable(DocumentFlowRouter(navigator), back, task, 2).run()
        FlowActionRunnable(NfcDocumentFlowRouter(navigator), back, NfcArguments(NFCOptions.Disabled), 0).run()
        assertEquals(listOf(
            DocumentSelectionScreen(CountryCode("FR"), isNfcRequired = true, isInWorkflow = true),
            DocumentCaptureScreen(back, false, NfcArguments(NFCOptions.Enabled.Required)),
            DocumentCaptureScreen(back, false, NfcArguments(NFCOptions.Disabled)),
        ), navigator.currentScreensSnapshot)
    }
}
