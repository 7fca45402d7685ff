/*
 * Turns workflow tasks, flow steps and screen results into controller actions and RxJava streams
 * for an `OrchestrationController`. One class serves as both a `Consumer` and a `Function`, and
 * the branch is fixed by `caseIndex` when the object is built. `accept` reacts to items by pushing
 * steps to `owner.steps()`, pushing events or exits to `owner.outputs`, updating `owner.viewState`
 * or finishing with an error. `apply` maps a task to an `Observable` that drives that task's
 * screens from `owner.uiEvents`, or maps a flow step to a polling stream. Each branch casts its
 * input without checking it, so every instance must be wired to the stream whose item type matches
 * its index.
 */
package app.orchestration

import app.biometrics.TaskCompletionErrorFilter
import app.biometrics.TokenRetrievalErrorHandler
import app.biometrics.TokenRetrievedMapper
import app.biometrics.TokenStorageErrorLogger
import app.events.DocumentTypeSelected
import app.events.ExitReason
import app.events.FlowExit
import app.events.FlowFailed
import app.events.FlowRedirect
import app.events.FlowResumed
import app.events.FlowStarted
import app.events.FlowStep
import app.events.FlowViewState
import app.events.MotionHostEvent
import app.events.NfcFallbackEvent
import app.events.PoaEvent
import app.events.RetryEvent
import app.events.ScreenResult
import app.events.StartNfcScan
import app.events.TaskFinished
import app.events.WorkflowRunEvent
import app.failures.CameraFailure
import app.failures.CaptureError
import app.failures.InvalidCertificate
import app.failures.TokenExpired
import app.flows.DocumentActions
import app.flows.DocumentCaptured
import app.flows.DocumentFlow
import app.flows.DocumentFlowResult
import app.flows.DocumentSideCapture
import app.flows.DocumentSideMapper
import app.flows.EventFunctions
import app.flows.ExitPromptOutcome
import app.flows.ExitPromptResult
import app.flows.FaceFlow
import app.flows.FlowFunctions
import app.flows.MotionCompletedMapper
import app.flows.MotionResultMapper
import app.flows.NfcRequiredExit
import app.flows.NfcScanRequired
import app.flows.PoaEventMapper
import app.flows.PoaFlowResult
import app.flows.PoaOutcome
import app.flows.PoaSwitchMapper
import app.flows.ReviewOutcome
import app.flows.ReviewResult
import app.flows.WorkflowRunEventMapper
import app.flows.WorkflowRunStartAction
import app.dispatch2.TaggedDelegate
import app.dispatch2.TaskDispatcher
import app.support.HostCallbacks
import app.workflow.BiometricTokenRetrievalTask
import app.workflow.BiometricTokenStorageTask
import app.workflow.DocumentTask
import app.workflow.FacePhotoTask
import app.workflow.FaceVideoTask
import app.workflow.MotionTask
import app.workflow.PoaTask
import app.workflow.PollErrorLogger
import app.workflow.PollRetryCondition
import app.workflow.PollerFunctions
import app.workflow.RetryTask
import app.workflow.WorkflowRunTask
import app.workflow.WorkflowTask
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.utils.retryWithExponentialBackOff
import com.ixsafen.api.client.data.DocSide
import com.ixsafen.workflow.IxsafenWorkflow

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import java.util.concurrent.TimeUnit

/**
 * Each branch casts `t` to the type it expects, so an index used on the wrong stream fails with a
 * `ClassCastException` at the first item rather than at construction.
 */
class TaskHandler(val owner: OrchestrationController, val caseIndex: Int) : Consumer<Any>, Function<Any, Any> {

    /**
     * Cases that do not match fall to the else branch, which treats the item as a `Throwable`; an
     * unexpected index therefore also casts and fails there.
     */
    override fun accept(t: Any) {
        when (caseIndex) {
            0 -> {
                val result = t as ScreenResult
                owner.handleScreenResult(result)
            }
            // Cases 2, 4 and 10 ignore the item's value and only ask the controller to move to the
            // next step.
            2 -> OrchestrationController.requestNextStep(owner)
            4 -> OrchestrationController.requestNextStep(owner)
            6 -> {
                val result = t as DocumentFlowResult
                // `DocumentCaptured` is compared by equality, while the NFC results are matched by
                // type so that their fields can be read.
                if (result == DocumentCaptured) {
                    owner.steps().onNext(TaskFinished)
                } else if (result is NfcScanRequired) {
                    owner.outputs.onNext(
                        StartNfcScan(
                            result.documentFormat,
                            result.documentType,
                            result.nfcArguments,
                            result.countryCode,
                            result.docSide
                        )
                    )
                } else if (result is NfcRequiredExit) {
                    owner.outputs.onNext(FlowExit(ExitReason.EXIT_NFC_REQUIRED_FLOW))
                } else {
                    // Any other `DocumentFlowResult` throws inside the consumer, and the exception
                    // leaves through whatever subscribed this handler.
                    throw NoWhenBranchMatchedException()
                }
            }
            7 -> {
                val error = t as CaptureError
                // Each known capture error becomes one workflow exception; a camera failure whose
                // cause has a null message gives an empty message string.
                owner.finishWithError(
                    if (error is InvalidCertificate) {
                        IxsafenWorkflow.WorkflowException.WorkflowInvalidSSLCertificateException(error.reason)
                    } else if (error == TokenExpired) {
                        IxsafenWorkflow.WorkflowException.WorkflowTokenExpiredException("token expired")
                    } else if (error is CameraFailure) {
                        IxsafenWorkflow.WorkflowException.WorkflowUnknownCameraException(error.error.message ?: "")
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                )
            }
            8 -> {
                // The cancellation is recorded before the exit event is emitted, so tracking
                // happens even if the exit makes a subscriber tear the flow down.
                owner.flowTracker.trackFlowCancellation()
                owner.outputs.onNext(FlowExit(ExitReason.USER_EXIT_FLOW))
            }
            10 -> OrchestrationController.requestNextStep(owner)
            12 -> {
                val result = t as PoaFlowResult
                // Unlike cases 6 and 16, a result matching none of these three outcomes is
                // silently ignored here.
                if (result == PoaOutcome.COMPLETED) {
                    owner.steps().onNext(TaskFinished)
                } else if (result == PoaOutcome.EXITED) {
                    owner.outputs.onNext(FlowExit(ExitReason.USER_EXIT_FLOW))
                } else if (result == PoaOutcome.ALTERNATIVE) {
                    owner.outputs.onNext(FlowRedirect.ALTERNATIVE)
                }
            }
            // The item is ignored; any emission marks the flow as started.
            14 -> owner.steps().onNext(FlowStarted)
            16 -> {
                val result = t as ReviewResult
                if (result == ReviewOutcome.COMPLETED) {
                    owner.steps().onNext(TaskFinished)
                } else if (result == ReviewOutcome.ACCEPTED) {
                    owner.outputs.onNext(FlowRedirect.ACCEPTED)
                } else if (result == ReviewOutcome.DECLINED) {
                    owner.outputs.onNext(FlowRedirect.DECLINED)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            17 -> {
                val task = t as WorkflowTask
                // If no view state has been set yet, all three flags start as false. Loading and
                // error flags carry over, and only the third flag is recomputed. For example, a
                // state of (true, false, false) and a `WorkflowRunTask` give (true, false, true),
                // while any other task gives (true, false, false).
                val state = owner.viewState.value as FlowViewState? ?: FlowViewState(false, false, false)
                owner.viewState.onNext(FlowViewState(state.isLoading, state.hasError, task is WorkflowRunTask))
            }
            19 -> {
                val result = t as ExitPromptResult
                // As in case 12, an outcome other than these two does nothing.
                if (result == ExitPromptOutcome.COMPLETED) {
                    owner.steps().onNext(TaskFinished)
                } else if (result == ExitPromptOutcome.EXITED) {
                    owner.outputs.onNext(FlowExit(ExitReason.USER_EXIT_FLOW))
                }
            }
            // The item is ignored; only the owner's host is passed on.
            20 -> HostCallbacks.dispatch(owner.host)
            22 -> {
                val step = t as FlowStep
                owner.steps().onNext(step)
            }
            else -> {
                // Reached for every index not listed above. The error is logged, then turned into
                // a workflow exception by the owner's mapper and emitted as a failure event.
                val error = t as Throwable
                Timber.Forest.e(error, "Failed to listen for orchestrationState")
                owner.outputs.onNext(FlowFailed(owner.errorMapper.toWorkflowException(error)))
            }
        }
    }

    /**
     * Every branch returns a stream for the given task or step; the return type is `Any` because
     * both interfaces share one class.
     */
    override fun apply(t: Any): Any = when (caseIndex) {
        1 -> {
            val task = t as BiometricTokenRetrievalTask
            val retrieval = owner.tokenRetrieval
            val storage = retrieval.storage
            // The storage type label is computed once and reused by the start event, the mapper
            // and the error handler, so all analytics events for one retrieval carry the same
            // label.
            val storageType = storage.type.label()
            retrieval.analytics.track(BiometricTokenEvents.BiometricTokenRetrieval(storageType))
            // A retrieval error is reported by TokenRetrievalErrorHandler and then ends the stream
            // with that error.
            storage.retrieveToken(retrieval.customerUserHash)
                .flatMap(TokenRetrievedMapper(retrieval, storageType, task))
                .onErrorResumeNext(TokenRetrievalErrorHandler(retrieval, storageType))
        }
        3 -> {
            val task = t as BiometricTokenStorageTask
            val tokenStorage = owner.tokenStorage
            val storage = tokenStorage.storage
            val storageType = storage.type.label()
            val analytics = tokenStorage.analytics
            analytics.track(BiometricTokenEvents.BiometricTokenStorage(storageType))
            val customerUserHash = tokenStorage.customerUserHash
            // An empty hash is rejected before storage is touched: the error is tracked, then
            // returned as a failing `Observable` instead of being thrown, so it reaches
            // subscribers as a stream error.
            if (customerUserHash.isEmpty()) {
                analytics.track(BiometricTokenEvents.BiometricTokenStorageError(storageType, "Customer user hash must be provided"))
                Observable.error<Any>(IxsafenException("Customer user hash must be provided"))
            } else {
                val encryptedToken = task.encryptedToken
                if (encryptedToken != null && encryptedToken.isNotEmpty()) {
                    // Steps run in order: the token is stored, then the task is completed with an
                    // empty JSON body, then a single `Unit` is emitted. A storage error is logged
                    // and skips task completion. A completion error accepted by
                    // `TaskCompletionErrorFilter` is dropped, so the `Unit` is still emitted.
                    storage.storeToken(customerUserHash, encryptedToken)
                        .doOnComplete(com.ixsafen.android.sdk.capture.internal.analytics.inhouse.StepStartAction(tokenStorage, storageType, 9))
                        .doOnError(TokenStorageErrorLogger(tokenStorage, storageType))
                        .andThen(
                            tokenStorage.repository.completeTask(task, "{}")
                                .onErrorComplete(TaskCompletionErrorFilter(task))
                        )
                        .andThen(Observable.just(Unit))
                } else {
                    // A null token and an empty token both take this path.
                    analytics.track(BiometricTokenEvents.BiometricTokenStorageError(storageType, "Encrypted biometric token must be provided"))
                    Observable.error<Any>(IxsafenException("Encrypted biometric token must be provided"))
                }
            }
        }
        5 -> {
            val task = t as DocumentTask
            val documentFlow = owner.documentFlow
            val uiEvents = owner.uiEvents.hide()
            // When NFC is required and the device cannot do it, no capture is started. The
            // NFC-not-supported screen is shown, and the stream only carries fallback results
            // built from the user's events.
            if (task.nfcOptions == NFCOptions.Enabled.Required && !documentFlow.nfcChecker.isNfcSupported()) {
                documentFlow.navigator.navigateTo(NfcNotSupportedScreen)
                uiEvents.filter(FlowFunctions.isNfcFallback)
                    .cast(NfcFallbackEvent::class.java)
                    .map(FlowFunctions.toNfcFallbackResult)
            } else {
                // The action runs at subscription, before type selection, and runs again each time
                // the merged stream below is retried.
                val prepare = Completable.fromAction(
                    com.ixsafen.android.sdk.capture.internal.analytics.inhouse.StepStartAction(documentFlow, task, 5)
                )
                val documentTypes = task.documentTypes
                // A single country with a single document type needs no selection screen
                val selection = if (documentTypes.size == 1 && documentTypes.values.first().size == 1) {
                    Observable.just(DocumentTypeSelected(documentTypes.values.first().first(), documentTypes.keys.first()))
                } else {
                    // The country is passed only when the task lists exactly one: keys {FR} with
                    // two types give "FR", while keys {FR, DE} give null.
                    val countryCode = if (documentTypes.keys.size == 1) documentTypes.keys.first() else null
                    Completable.fromAction(DocumentActions(documentFlow, countryCode, task, 1))
                        .andThen(
                            uiEvents.filter(FlowFunctions.isDocumentTypeSelected)
                                .cast(DocumentTypeSelected::class.java)
                        )
                }
                // `switchMap` cancels the capture stream of an earlier selection when a new
                // document type is chosen.
                val capture = prepare.andThen(selection)
                    .switchMap { androidx.camera.view.d_2(documentFlow, DocumentFlow.Selection, task, 29, false).apply(it) as Observable<Any> }
                val sideCapture = documentFlow.sideCapture
                // Front-side capture events are handled by their own stream, which is merged with
                // the selection stream. Its errors are replaced by the fallback stream instead of
                // ending the merge.
                val frontSide = DocumentSideCapture.sideEvents(uiEvents, DocSide.FRONT)
                    .switchMap(DocumentSideMapper(task, sideCapture, uiEvents))
                    .onErrorResumeNext(FlowFunctions.documentErrorFallback)
                // Retries are effectively unlimited but go through `retryCondition`. Each retry
                // resubscribes both streams, so `prepare` and the selection step run again.
                Observable.merge(capture, frontSide).retry(Long.MAX_VALUE, FlowFunctions.retryCondition)
            }
        }
        9 -> {
            val task = t as MotionTask
            val motionFlow = owner.motionFlow
            val uiEvents = owner.uiEvents.hide()
            // Host events that map to anything other than a `Completed` result are dropped, so
            // only finished motion captures reach the `switchMap` below.
            val completed = uiEvents.filter(FlowFunctions.isMotionHostEvent)
                .cast(MotionHostEvent::class.java)
                .map(MotionResultMapper)
                .filter(FlowFunctions.isMotionCompleted)
                .cast(MotionHostFragment.AvcHostResult.Completed::class.java)
            Completable.fromAction(com.ixsafen.android.sdk.capture.internal.analytics.inhouse.StepStartAction(motionFlow, task, 6))
                .andThen(completed)
                .map(MotionCompletedMapper)
                .switchMap(io.sentry.f1_2(motionFlow, task, 23) as Function<Any, Observable<Any>>)
        }
        11 -> {
            val task = t as PoaTask
            val poaFlow = owner.poaFlow
            val uiEvents = owner.uiEvents.hide()
            // Each PoA event is mapped and then switched into a new inner stream, and a later
            // event cancels the one in progress. The inner stream also receives
            // `owner.completion`.
            Completable.fromAction(com.ixsafen.android.sdk.capture.component.active.video.capture.data.repository.PoaScreenAction(poaFlow, 15))
                .andThen(
                    uiEvents.filter(EventFunctions.isPoaEvent)
                        .cast(PoaEvent::class.java)
                        .map(PoaEventMapper)
                )
                .switchMap(PoaSwitchMapper(poaFlow, task, owner.completion))
        }
        13 -> {
            val task = t as RetryTask
            val retryFlow = owner.retryFlow
            val uiEvents = owner.uiEvents.hide()
            // `flatMap` here, unlike the `switchMap` in other branches, lets the inner stream of
            // each retry event keep running when a later event arrives.
            Completable.fromAction(com.ixsafen.android.sdk.capture.internal.analytics.inhouse.StepStartAction(task, retryFlow, 8))
                .andThen(uiEvents.filter(EventFunctions.isRetryEvent).cast(RetryEvent::class.java))
                .flatMap(TaskDispatcher(retryFlow, 23, task, false))
        }
        15 -> {
            val task = t as WorkflowTask
            val faceFlow = owner.faceFlow
            val uiEvents = owner.uiEvents
            // Any other task type throws `IllegalArgumentException` here, before a stream is
            // built.
            require(task is FacePhotoTask || task is FaceVideoTask) {
                FaceFlow::class.java.simpleName + " only supports face interactive tasks"
            }
            // `publish` with a selector shares one subscription to `uiEvents` among all streams
            // that the dispatcher builds from it. This branch uses the subject directly rather
            // than the `hide()` view taken elsewhere.
            uiEvents.publish(TaskDispatcher(task, 22, faceFlow, false))
        }
        18 -> {
            val task = t as WorkflowRunTask
            val workflowRunFlow = owner.workflowRunFlow
            val workflowRunId = owner.workflowConfig.workflowRunId
            val uiEvents = owner.uiEvents.hide()
            val sessionId = owner.sessionId
            // The start action receives the run id and session id when the stream is subscribed,
            // before any workflow-run event is read.
            Completable.fromAction(WorkflowRunStartAction(task, workflowRunId, workflowRunFlow, sessionId))
                .andThen(
                    uiEvents.filter(EventFunctions.isWorkflowRunEvent)
                        .cast(WorkflowRunEvent::class.java)
                        .map(WorkflowRunEventMapper)
                )
                .switchMap { TaggedDelegate(workflowRunFlow, task, 22).apply(it) as Observable<Any> }
        }
        else -> {
            val step = t as FlowStep
            val poller = owner.taskPoller
            // Poll the orchestration state every two seconds while the current step is one of these
            if (setOf(FlowStarted, FlowResumed, TaskFinished).contains(step)) {
                val schedulers = poller.schedulers
                // The first tick comes after 2000 ms, not at subscription. `concatMapSingle` runs
                // one poll at a time in tick order and queues up to two ticks.
                Observable.interval(2000L, 2000L, TimeUnit.MILLISECONDS, schedulers.timer)
                    .concatMapSingle(PollerFunctions(poller, 0) as Function<Long, Single<Any>>, 2)
                    .map(PollerFunctions(poller, 1))
                    .retryWithExponentialBackOff(2, 5, schedulers.timer, PollRetryCondition)
                    .doOnError(PollErrorLogger)
                    .distinctUntilChanged()
            } else {
                // For any other step the stream completes at once with no items, so no polling
                // takes place.
                Observable.empty<Any>()
            }
        }
    }
}
