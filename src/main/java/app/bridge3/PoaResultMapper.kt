/*
 * Maps each proof-of-address result to an observable outcome. Exit and Canceled emit their outcome
 * at once without submitting anything. A submitted document is passed by its id to the completion
 * use case, progress is shown when that submission is subscribed, and completed is emitted only
 * after the submission finishes.
 */
package app.bridge3

import app.tasks.DeliveryMethodCompanion
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult.OnDocumentSubmittedResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class PoaResultMapper(
    val context: CompletionContext,
    val useCase: DeliveryMethodCompanion.CompleteProofOfAddressResultUseCase,
) : Function<PoaResult, Observable<PoaOutcome>> {

    override fun apply(result: PoaResult): Observable<PoaOutcome> = when (result) {
        PoaResult.Exit -> Observable.just(PoaOutcome.exit)
        PoaResult.Canceled -> Observable.just(PoaOutcome.canceled)
        is OnDocumentSubmittedResult -> context.completionUseCase.submit(useCase, result.documentId)
            .doOnSubscribe(ProgressStartConsumer(context))
            .andThen(Observable.just(PoaOutcome.completed))
    }
}
