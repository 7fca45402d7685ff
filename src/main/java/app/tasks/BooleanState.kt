package app.tasks

import inject.InstanceSource
import io.reactivex.rxjava3.core.Completable
import workflow.network.CompleteTaskRequest
import workflow.network.CompletionMetaData
import workflow.network.WorkflowTaskApi

/** A state that [kind] selects, read from [source]. */
class BooleanState(@JvmField val source: Any?, @JvmField val kind: Int) : InstanceSource {
    /** The value of the provider [source]. */
    override fun get(): Any? = (source as InstanceSource).get()

    /** Completes the proof of address task with the submitted document; [source] is the workflow API. */
    fun submit(useCase: DeliveryMethodCompanion.CompleteProofOfAddressResultUseCase, documentId: String): Completable =
        (source as WorkflowTaskApi).completeWorkflowTask(useCase.workflowRunId, useCase.taskId,
            CompleteTaskRequest(listOf(CompletionMetaData(documentId, "proof_of_address"))))
}
