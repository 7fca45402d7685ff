package com.ixsafen.api.client

import workflow.network.WorkflowTaskApi

/** The client of the capture API: the workflow run [workflowRunId] on the server's workflow [api]. */
class IxsafenFetcher internal constructor(internal val api: WorkflowTaskApi, val workflowRunId: String)
