package app.dispatch2

import app.events.TaskFinished
import app.flows.FaceFlow
import app.flows.StepFlow
import app.orchestration.FaceCaptureScreen
import app.workflow.FaceVideoTask
import app.workflow.WorkflowTask
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import com.ixsafen.android.sdk.capture.upload.Captures
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import workflow.network.CompletionMetaData

/**
 * The steps that end in [TaskFinished], by [kind]. 22: over the shared screen events, the face
 * capture of task [first] shows and its upload completes the task (second is the [FaceFlow]).
 * 23: a retry event completes the retry task [second] (first is its flow).
 */
class TaskDispatcher(private val first: Any, private val kind: Int, private val second: Any, private val flag: Boolean) :
    Function<Any, Observable<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Observable<Any> = if (kind == 22) {
        val task = first as WorkflowTask
        val flow = second as FaceFlow
        val isVideo = task is FaceVideoTask
        Completable.fromAction { flow.navigator.navigateTo(FaceCaptureScreen(isVideo)) }
            .andThen((t as Observable<Any>).ofType(UploadedArtifact::class.java).take(1))
            .flatMap { upload ->
                flow.repository.completeTask(task, listOf(CompletionMetaData(upload.id!!, if (isVideo) "face_video" else "face_photo")))
                    .doOnComplete {
                        val variant = if (isVideo) Captures.FaceCaptureVariant.VIDEO else Captures.FaceCaptureVariant.PHOTO
                        flow.host.captures = flow.host.captures.copy(face = Captures.Face(upload.id!!, variant))
                    }
                    .andThen(Observable.just<Any>(TaskFinished))
            }
    } else {
        (first as StepFlow).repository.completeTask(second as WorkflowTask, emptyList()).andThen(Observable.just<Any>(TaskFinished))
    }
}
