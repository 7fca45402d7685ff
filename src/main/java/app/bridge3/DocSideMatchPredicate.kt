/*
 * RxJava predicate that passes a capture result only when its document side equals the side given
 * at construction.
 */
package app.bridge3

import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult as CaptureResult
import com.ixsafen.api.client.data.DocSide
import io.reactivex.rxjava3.functions.Predicate

class DocSideMatchPredicate(val docSide: DocSide) :
    Predicate<CaptureResult> {

    /**
     * A result that is not Completed fails the cast with ClassCastException rather than returning
     * false.
     */
    override fun test(captureResult: CaptureResult) =
        (captureResult as CaptureResult.Completed).documentData.docSide == docSide
}
