package modulerepo

/** The hosted module's target is the workflow task that hosts it. */
typealias ModuleTarget = app.workflow.WorkflowRunTask
