package app.flows

import app.orchestration.WorkflowRunScreen
import app.workflow.WorkflowRunTask
import hostedflow.HostedModuleFlow
import io.reactivex.rxjava3.functions.Action

/** Shows the hosted module of [task] in the run [workflowRunId]. */
class WorkflowRunStartAction(
    private val task: WorkflowRunTask,
    private val workflowRunId: String,
    private val flow: HostedModuleFlow,
    private val sessionId: String,
) : Action {
    override fun run() = flow.navigator.navigateTo(WorkflowRunScreen(workflowRunId, task.id, sessionId))
}
