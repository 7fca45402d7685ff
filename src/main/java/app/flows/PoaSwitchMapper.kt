package app.flows

import app.bridge3.CompletionContext
import app.bridge3.PoaResultMapper
import app.tasks.DeliveryMethodCompanion
import app.workflow.PoaTask
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import com.ixsafen.android.sdk.capture.upload.Captures
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.bridge3.PoaOutcome as SubmitOutcome

/**
 * Submits a proof of address result for [task] through [context] (the graph's) and gives the
 * flow's outcome: a submitted document completes the step (and is kept as the flow's proof of
 * address), exit leaves the flow and cancel leads to the alternative route.
 */
class PoaSwitchMapper(private val flow: StepFlow, private val task: PoaTask, private val context: CompletionContext) :
    Function<PoaResult, Observable<PoaFlowResult>> {
    override fun apply(result: PoaResult): Observable<PoaFlowResult> {
        val useCase = DeliveryMethodCompanion.CompleteProofOfAddressResultUseCase(flow.repository.workflowRunId, task.id)
        return PoaResultMapper(context, useCase).apply(result).map { outcome ->
            when (outcome) {
                SubmitOutcome.exit -> PoaOutcome.EXITED
                SubmitOutcome.canceled -> PoaOutcome.ALTERNATIVE
                SubmitOutcome.completed -> {
                    val id = (result as PoaResult.OnDocumentSubmittedResult).documentId
                    flow.host.captures = flow.host.captures.copy(poa = Captures.Poa("proof_of_address", Captures.PoaSide(id, "front"), null))
                    PoaOutcome.COMPLETED
                }
            }
        }
    }
}
