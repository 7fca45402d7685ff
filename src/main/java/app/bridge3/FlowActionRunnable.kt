/*
 * Runs one of five flow actions chosen by actionType, reading target, payload and extra as
 * different types in each case. Types 0 to 2 navigate: to document capture with given NFC
 * arguments, to document selection, or to document capture for the bundle's side. Type 3 sends a
 * biometric token and customer user hash to a result receiver, and any other value stores a token
 * in a JSON file. Each case casts its arguments, so a mismatched combination fails with
 * ClassCastException only when run.
 */
package app.bridge3

import androidx.core.os.bundleOf
import app.biometric.BiometricResultTask
import app.biometric.EbtStorageTask
import app.tasks.DocumentTask
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.internal.navigation.screens.DocumentSelectionScreen
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide
import io.reactivex.rxjava3.functions.Action
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import java.io.File
import java.io.Serializable

class FlowActionRunnable(
    val target: Any,
    val payload: Serializable,
    val extra: Any,
    val actionType: Int
) : Action {

    override fun run() {
        when (actionType) {
            0 -> {
                val router = target as NfcDocumentFlowRouter
                val captureStepDataBundle = payload as CaptureStepDataBundle
                val nfcArguments = extra as NfcArguments
                router.navigator.navigateTo(DocumentCaptureScreen(captureStepDataBundle, false, nfcArguments))
            }
            1 -> {
                val router = target as DocumentFlowRouter
                val documentTask = extra as DocumentTask
                // Only the Required NFC option marks NFC as required; every other option gives
                // false.
                val isNfcRequired = documentTask.nfcOptions == NFCOptions.Enabled.Required
                val countryCode = payload as CountryCode
                router.navigator.navigateTo(
                    DocumentSelectionScreen(
                        countryCode,
                        isNfcRequired = isNfcRequired,
                        isInWorkflow = true
                    )
                )
            }
            2 -> {
                val router = target as DocumentFlowRouter
                val captureDataBundle = payload as CaptureStepDataBundle
                val documentTask = extra as DocumentTask
                // A bundle without a document side throws IllegalArgumentException here, before
                // any navigation.
                val docSide = requireNotNull(captureDataBundle.docSide)
                // Only the FRONT side gives true; any other side gives false.
                val isFrontSide = docSide == DocSide.FRONT
                val nfcArguments = NfcArguments(documentTask.nfcOptions)
                router.navigator.navigateTo(DocumentCaptureScreen(captureDataBundle, isFrontSide, nfcArguments))
            }
            3 -> {
                val biometricToken = target as String
                val customerUserHash = payload as String
                val resultTask = extra as BiometricResultTask
                val bundle = bundleOf(
                    "biometric_token" to biometricToken,
                    "biometric_customer_user_hash" to customerUserHash
                )
                // Nothing is sent when the task has no result receiver; otherwise the bundle goes
                // out with code -1.
                resultTask.resultReceiver?.send(-1, bundle)
            }
            else -> {
                val storageTask = target as EbtStorageTask
                val customerUserHash = payload as String
                val biometricToken = extra as String
                // The file sits in the files directory of the storage task's context.
                val file = File(storageTask.context.filesDir, "ebt_storage.json")
                val json = storageTask.json
                // Stored tokens are kept as a JSON map from customer user hash to biometric token
                val storage: MutableMap<String, String> = if (file.exists()) {
                    json.decodeFromString<Map<String, String>>(file.readText()).toMutableMap()
                } else {
                    // With no file yet, storage starts from an empty map that keeps insertion
                    // order.
                    LinkedHashMap()
                }
                // An existing token for the same hash is overwritten, so each hash keeps one
                // token, and the whole map is then rewritten to the file.
                storage[customerUserHash] = biometricToken
                file.writeText(json.encodeToString<MutableMap<String, String>>(storage))
            }
        }
    }
}
