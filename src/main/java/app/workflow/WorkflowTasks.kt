package app.workflow

import r5.UploadTask

/** A task of a workflow run, as the run's current task names it. */
interface WorkflowTask {
    val id: String
}

typealias DocumentTask = app.tasks.DocumentTask

data class FacePhotoTask(override val id: String) : WorkflowTask

data class FaceVideoTask(override val id: String) : WorkflowTask

data class MotionTask(override val id: String) : WorkflowTask, UploadTask

data class PoaTask(override val id: String) : WorkflowTask

data class RetryTask(override val id: String) : WorkflowTask

/** Stores [encryptedToken], which the workflow hands over, on the device. */
data class BiometricTokenStorageTask(override val id: String, val encryptedToken: String?) : WorkflowTask

/** Hands the token stored on the device back to the workflow. */
data class BiometricTokenRetrievalTask(override val id: String) : WorkflowTask

/** A hosted module of the workflow run. */
data class WorkflowRunTask(override val id: String) : WorkflowTask

/** The run has no task left: it finished. */
object WorkflowCompleted : WorkflowTask {
    override val id = ""
}
