/*
 * Answers the plugin's pending result from a capture flow's outcome: errors and exits become error
 * replies, and a completed flow becomes a nested map of document, face and proof-of-address
 * capture ids. Every callback clears pendingResult afterwards, so each pending result is answered
 * at most once and later callbacks do nothing.
 */
package app.ixsafen

import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

class IxsafenResultHandler(val plugin:CapturePlugin): Ixsafen.IxsafenResultListener {

    override fun onError(exception: IxsafenException) {

        plugin.pendingResult?.error("error", exception.message, null)
        plugin.pendingResult = null
    }

    override fun userCompleted(captures: Captures) {
        plugin.pendingResult?.let { result ->

            val resultMap: MutableMap<String, Any?> = mutableMapOf()

            // Include document information
            captures.document?.let { documentCapture ->
                val documentMap: MutableMap<String, Any?> = mutableMapOf()

                // The document type is sent as its lowercased toString form, so a type printing as
                // PASSPORT becomes passport.
                documentMap["typeSelected"] = documentCapture.type.toString().lowercase()
                documentMap["nfcMediaId"] = documentCapture.nfcMediaUUID.toString()

                documentCapture.front?.let {
                    documentMap["front"] = mapOf("id" to it.id)
                }

                documentCapture.back?.let {
                    documentMap["back"] = mapOf("id" to it.id)
                }

                resultMap["document"] = documentMap
            }

            // Include face capture information
            captures.face?.let { faceCapture ->
                resultMap["face"] = mapOf(
                    "id" to faceCapture.id,
                    "variant" to faceCapture.variant.ordinal
                )
            }

            // Include proof of address information
            captures.poa?.let { proofOfAddressCapture ->
                val proofOfAddressMap: MutableMap<String, Any?> = mutableMapOf()

                proofOfAddressMap["type"] = proofOfAddressCapture.type
                // front is read without a null check, so a proof-of-address entry always has a
                // front map, while back is added only when present.
                proofOfAddressCapture.front.let {
                    proofOfAddressMap["front"] = mapOf("id" to it.id, "type" to it.type)
                }
                proofOfAddressCapture.back?.let {
                    proofOfAddressMap["back"] = mapOf("id" to it.id, "type" to it.type)
                }

                resultMap["proofOfAddress"] = proofOfAddressMap
            }

            // toMap hands the caller a read-only copy of the assembled map, whose keys appear only
            // for the captures that were present.
            result.success(resultMap.toMap())
        }
        plugin.pendingResult = null
    }

    override fun userExited(exitCode: ExitCode) {
           plugin.pendingResult?.error("exit", "User canceled the flow", null)
        plugin.pendingResult = null
    }


}
