package app.bridge3

import app.result.CompletedDocumentResult
import app.result.DocumentUploadWithNfc
import app.result.DocumentUploadWithoutNfc
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.NfcProperties
import com.ixsafen.api.client.data.DocSide
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test

class DocumentResultTest {
    private val front = CaptureStepDataBundle(CaptureType.DOCUMENT, "passport", "FR", null, DocSide.FRONT)
    private val back = front.copy(docSide = DocSide.BACK)

    @Test
    fun capturedSidesMapToTheirUploadsAndFilterBySide() {
        val nfc = NfcProperties(true, "c1")
        val results = Observable.just<DocumentCaptureResult>(
            DocumentCaptureResult.Completed(front, "u1", null, true, nfc),
            DocumentCaptureResult.Completed(back, "u2", "v2", false, null))
        results.filter(DocSideMatchPredicate(DocSide.BACK)).map(CompletedResultMapper).test()
            .assertValue(CompletedDocumentResult(back, DocumentUploadWithoutNfc("u2", "v2", false)))
        assertEquals(CompletedDocumentResult(front, DocumentUploadWithNfc("u1", null, true, nfc)),
            CompletedResultMapper.apply(DocumentCaptureResult.Completed(front, "u1", null, true, nfc)))
        Observable.just<DocumentCaptureResult>(DocumentCaptureResult.Exit).map(CompletedResultMapper).test()
            .assertError(ClassCastException::class.java)
    }
}
