package app.tasks

class DeliveryMethodCompanion {
    /** Completes the proof of address task [taskId] of the workflow run [workflowRunId]. */
    class CompleteProofOfAddressResultUseCase(val workflowRunId: String, val taskId: String)
}
