/*
 * Turns a completed document capture result into a CompletedDocumentResult for RxJava chains. It
 * keeps the document data and chooses the upload record by whether NFC properties are present.
 */
package app.bridge3

import app.result.CompletedDocumentResult
import app.result.DocumentUploadWithNfc
import app.result.DocumentUploadWithoutNfc
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult as CaptureResult
import io.reactivex.rxjava3.functions.Function

object CompletedResultMapper : Function<CaptureResult, CompletedDocumentResult> {

    override fun apply(captureResult: CaptureResult) =
        (captureResult as CaptureResult.Completed).let {
            val documentData = it.documentData
            CompletedDocumentResult(
                documentData,
                if (it.nfcProperties != null) {
                    DocumentUploadWithNfc(
                        it.uploadId,
                        it.videoUploadId,
                        it.isNfcSupported,
                        it.nfcProperties!!
                    )
                } else {
                    DocumentUploadWithoutNfc(it.uploadId, it.videoUploadId, it.isNfcSupported)
                }
            )
        }
}
