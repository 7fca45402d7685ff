package app.flows

import app.events.DocumentTypeSelected
import app.events.MotionHostEvent
import app.events.NfcFallbackEvent
import app.events.PoaEvent
import app.events.RetryEvent
import app.events.WorkflowRunEvent
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber
import com.ixsafen.hosted.web.module.model.HostedWebModuleResult
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.CancellationException

/** The filters and mappers of the document and motion steps. */
object FlowFunctions {
    @JvmField
    val isNfcFallback = Predicate<Any> { it is NfcFallbackEvent }

    /** Going on without NFC leaves a task that requires it. */
    @JvmField
    val toNfcFallbackResult = Function<NfcFallbackEvent, DocumentFlowResult> { NfcRequiredExit }

    @JvmField
    val isDocumentTypeSelected = Predicate<Any> { it is DocumentTypeSelected }

    /** A failed document step is logged and ends the step with its error. */
    @JvmField
    val documentErrorFallback = Function<Throwable, Observable<DocumentFlowResult>> {
        Timber.e(it, "Document capture failed")
        Observable.error(it)
    }

    /** The user left a capture screen: the step starts again from the type selection. */
    @JvmField
    val retryCondition = Predicate<Throwable> { it is CancellationException }

    @JvmField
    val isMotionHostEvent = Predicate<Any> { it is MotionHostEvent }

    @JvmField
    val isMotionCompleted = Predicate<Any> { it is AvcHostResult.Completed }
}

object EventFunctions {
    @JvmField
    val isPoaEvent = Predicate<Any> { it is PoaEvent }

    @JvmField
    val isRetryEvent = Predicate<Any> { it is RetryEvent }

    @JvmField
    val isWorkflowRunEvent = Predicate<Any> { it is WorkflowRunEvent }
}

object MotionResultMapper : Function<MotionHostEvent, AvcHostResult> {
    override fun apply(event: MotionHostEvent) = event.result
}

/** The uploaded motion video, as the upload step completes the task with it. */
object MotionCompletedMapper : Function<AvcHostResult.Completed, UploadedArtifact> {
    override fun apply(result: AvcHostResult.Completed) = UploadedArtifact(result.uploadId)
}

object PoaEventMapper : Function<PoaEvent, PoaResult> {
    override fun apply(event: PoaEvent) = event.result
}

object WorkflowRunEventMapper : Function<WorkflowRunEvent, HostedWebModuleResult> {
    override fun apply(event: WorkflowRunEvent) = event.result
}
