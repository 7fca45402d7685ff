/*
 * Retrofit declarations for workflow endpoints: three POST calls completing a task, each returning
 * Completable, and one GET returning the workflow run wrapped in a raw Response.
 */
package workflow.network

import api.ApiVersion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface WorkflowTaskApi {

    /**
     * Run and task ids fill the path; the body is a list of completion entries.
     */
    @POST("workflow_runs/{workflow_run_id}/tasks/{task_id}/complete")
    @ApiVersion(version = "v3.6")
    fun completeWorkflowTask(
        @Path("workflow_run_id") workflowRunId: String,
        @Path("task_id") taskId: String,
        @Body taskData: CompleteTaskRequest,
    ): Completable

    /**
     * Same path as above, but the body holds arbitrary JSON under data.
     */
    @ApiVersion(version = "v3.6")
    @POST("workflow_runs/{workflow_run_id}/tasks/{task_id}/complete")
    fun completeWorkflowTaskWithCustomBody(
        @Path("workflow_run_id") workflowRunId: String,
        @Path("task_id") taskId: String,
        @Body taskData: CompleteTaskRequestCustomBody,
    ): Completable

    /**
     * The task id travels in a header instead of the path.
     */
    @ApiVersion(version = "v3.6")
    @POST("documents_capture_task/complete")
    fun completeDocumentsCaptureTask(
        @Header("X-IXSAFEN-WORKFLOW-TASK-ID") workflowTaskId: String,
        @Body request: DocumentCaptureCompleteTaskRequest,
    ): Completable

    @ApiVersion(version = "v3.6")
    @GET("workflow_runs/{workflow_run_id}")
    fun getWorkflowRun(
        @Header("Accept-Language") locale: String,
        @Path("workflow_run_id") workflowRunId: String,
    ): Single<Response<WorkflowResponse>>
}
