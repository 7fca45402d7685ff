package app.dispatch2

import app.tasks.BooleanState
import app.tasks.DeliveryMethodCompanion
import io.reactivex.rxjava3.core.Completable
import workflow.network.CompleteTaskRequest
import workflow.network.CompletionMetaData
import workflow.network.WorkflowTaskApi

/** Completes workflow tasks with the ids of the uploaded captures. */
class ArtifactStore internal constructor(private val api: WorkflowTaskApi) : BooleanState {
    override fun submit(useCase: DeliveryMethodCompanion.CompleteProofOfAddressResultUseCase, documentId: String): Completable =
        api.completeWorkflowTask(useCase.workflowRunId, useCase.taskId,
            CompleteTaskRequest(listOf(CompletionMetaData(documentId, "proof_of_address"))))
}
