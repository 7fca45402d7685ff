/*
 * Pairs captured document data with its upload record, whose shape depends on whether NFC
 * properties came with it.
 */
package app.result

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.NfcProperties

/** A captured document side and its upload. */
data class CompletedDocumentResult(val documentData: CaptureStepDataBundle, val upload: DocumentUpload)

/**
 * Sealed, so a when over an upload can be exhaustive without an else branch.
 */
sealed class DocumentUpload

data class DocumentUploadWithNfc(
    val uploadId: String,
    val videoUploadId: String?,
    val isNfcSupported: Boolean,
    val nfcProperties: NfcProperties,
) : DocumentUpload()

data class DocumentUploadWithoutNfc(val uploadId: String, val videoUploadId: String?, val isNfcSupported: Boolean) : DocumentUpload()
