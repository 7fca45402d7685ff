package app.tasks

import io.reactivex.rxjava3.core.Completable

/** Submits a capture's result to complete its workflow task. */
interface BooleanState {
    fun submit(useCase: DeliveryMethodCompanion.CompleteProofOfAddressResultUseCase, documentId: String): Completable
}
