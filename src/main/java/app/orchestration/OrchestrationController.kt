package app.orchestration

import android.content.Context
import android.nfc.NfcAdapter
import androidx.fragment.app.FragmentManager
import app.backstack.BackstackSync
import app.biometrics.BiometricTokenFlow
import app.bridge3.DocumentFlowRouter
import app.bridge3.MotionFlow
import app.di.ComponentGraph
import app.events.FlowExit
import app.events.FlowFailed
import app.events.FlowRedirect
import app.events.FlowStep
import app.events.FlowViewState
import app.events.ScreenResult
import app.failures.CaptureError
import app.flows.DocumentFlow
import app.flows.DocumentSideCapture
import app.flows.ExitPromptResult
import app.flows.FaceFlow
import app.flows.ReviewResult
import app.flows.StepFlow
import app.support.HostCallbacks
import app.workflow.BiometricTokenRetrievalTask
import app.workflow.BiometricTokenStorageTask
import app.workflow.DocumentTask
import app.workflow.FacePhotoTask
import app.workflow.FaceVideoTask
import app.workflow.MotionTask
import app.workflow.PoaTask
import app.workflow.RetryTask
import app.workflow.WorkflowCompleted
import app.workflow.WorkflowRepository
import app.workflow.WorkflowRunTask
import app.workflow.WorkflowTask
import biometric.TokenRepository
import com.ixsafen.android.sdk.capture.ExitCode
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowTracker
import com.ixsafen.android.sdk.capture.internal.navigation.navigator.FragmentNavigationManager
import com.ixsafen.workflow.IxsafenWorkflow.WorkflowException
import hostedflow.HostedModuleFlow
import hostedflow.ModuleStep
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import network.exception.IxsafenHttpException
import java.util.UUID

/**
 * Runs the capture graph's workflow run with the graph's dependencies: polls the run's current
 * task, runs each task's step through [TaskHandler], and tells [listener] how the flow ended. The screens show through [navigator]; what the user does
 * there comes back as [screenResults].
 */
class OrchestrationController(graph: ComponentGraph, private val fragmentManager: FragmentManager, listener: Ixsafen.IxsafenResultListener) {
    private val sdk = graph.sdkComponent
    private val disposables = CompositeDisposable()
    private val steps = PublishSubject.create<FlowStep>()

    val navigator = (graph.tokenProvider.get() as FragmentNavigationManager).also { it.fragmentManager = fragmentManager }
    val screenResults = PublishSubject.create<ScreenResult>()
    val uiEvents: Subject<Any> = PublishSubject.create()
    val outputs: Subject<Any> = PublishSubject.create()
    val viewState = BehaviorSubject.create<FlowViewState>()
    val host = HostCallbacks(listener)
    val flowTracker = graph.flowTrackerProvider.get() as FlowTracker
    val sessionId = UUID.randomUUID().toString()
    val errorMapper = ErrorMapper
    val workflowConfig = graph.analyticsHolder.get() as WorkflowRepository
    val taskPoller = workflowConfig
    /** The proof of address step's navigator and completion. */
    val completion = graph.waitingScreenHolder.get()
    val tokenStorage = BiometricTokenFlow(graph.tokenRepositoryProvider.get() as TokenRepository, graph.analyticsTracker.get() as IxsafenAnalytics,
        sdk.provideCustomerUserHash(), workflowConfig)
    val tokenRetrieval = tokenStorage
    val documentFlow = DocumentFlow(navigator, { NfcAdapter.getDefaultAdapter(graph.contextProvider.get() as Context) != null },
        DocumentSideCapture(DocumentFlowRouter(navigator), workflowConfig, host))
    val motionFlow = MotionFlow(workflowConfig, navigator)
    val poaFlow = StepFlow(navigator, workflowConfig, host)
    val retryFlow = poaFlow
    val faceFlow = FaceFlow(navigator, workflowConfig, host)
    val workflowRunFlow = HostedModuleFlow({ target, body -> workflowConfig.completeTask(target, body) }, navigator)

    /** The toolbar for the screens on the back stack; an emptied back stack leaves the flow. */
    val toolbar = BehaviorSubject.create<l5.p_2>()
    private val toolbarMapping = io.sentry.f1_2(BackStackEmptyAction { TaskHandler(this, 8).accept(Unit) }, m5.d_2(NoStudioExit), 22)
    private val backstackSync = BackstackSync(navigator, { toolbar.onNext(toolbarMapping.apply(it) as l5.p_2) }, fragmentManager) {}

    fun steps(): Subject<FlowStep> = steps

    /** The screen's result goes to the step that waits for it. */
    fun handleScreenResult(result: ScreenResult) = uiEvents.onNext(result.value)

    fun finishWithError(error: WorkflowException) = outputs.onNext(FlowFailed(error))

    /** Starts polling the run; each task runs its step until the next task replaces it. */
    @Suppress("UNCHECKED_CAST")
    fun start() {
        val error = TaskHandler(this, ERROR)
        fragmentManager.addOnBackStackChangedListener(backstackSync)
        disposables.add(outputs.subscribe { output ->
            when (output) {
                is FlowExit, is FlowRedirect -> stop().also { host.listener.userExited(ExitCode.USER_LEFT_ACTIVITY) }
                is FlowFailed -> stop().also { host.listener.onError(output.error) }
            }
        })
        disposables.add(screenResults.subscribe(TaskHandler(this, 0), error))
        disposables.add(uiEvents.ofType(CaptureError::class.java).subscribe(TaskHandler(this, 7)))
        disposables.add(uiEvents.ofType(ExitPromptResult::class.java).subscribe(TaskHandler(this, 19)))
        disposables.add(uiEvents.ofType(ReviewResult::class.java).subscribe(TaskHandler(this, 16)))
        disposables.add(steps.switchMap { TaskHandler(this, ERROR).apply(it) as Observable<WorkflowTask> }
            .observeOn(workflowConfig.schedulers.ui)
            .doOnNext(TaskHandler(this, 17))
            .switchMap { run(it) }
            .subscribe({}, error))
        TaskHandler(this, 14).accept(Unit)
    }

    /** The step of [task], with the handler that takes its results. */
    @Suppress("UNCHECKED_CAST")
    private fun run(task: WorkflowTask): Observable<Any> {
        fun step(apply: Int, accept: Int) = (TaskHandler(this, apply).apply(task) as Observable<Any>).doOnNext(TaskHandler(this, accept))
        return when (task) {
            is BiometricTokenRetrievalTask -> (TaskHandler(this, 1).apply(task) as Maybe<Any>).toObservable().doOnNext(TaskHandler(this, 2))
            is BiometricTokenStorageTask -> step(3, 4)
            is DocumentTask -> step(5, 6)
            is MotionTask -> step(9, 10)
            is PoaTask -> step(11, 12)
            is RetryTask -> step(13, 22)
            is FacePhotoTask, is FaceVideoTask -> step(15, 22)
            // The hosted module's exit leaves the flow; its success polls for the next task.
            is WorkflowRunTask -> (TaskHandler(this, 18).apply(task) as Observable<Any>)
                .doOnNext { TaskHandler(this, if (it == ModuleStep.EXITED) 8 else 10).accept(it) }
            else -> Observable.just<Any>(Unit).doOnNext(TaskHandler(this, 20)).doOnNext { stop() }
        }
    }

    /** Ends the run: its screens leave the back stack. */
    fun stop() {
        fragmentManager.removeOnBackStackChangedListener(backstackSync)
        navigator.exitAllScreens()
        disposables.dispose()
    }

    /** No remote switch enables the exit of workflow user flows. */
    private object NoStudioExit : m5.d_2.Config {
        override fun isStudioUserFlowExitEnabled() = false
    }

    /** Turns a stream error into the workflow error that the host receives. */
    object ErrorMapper {
        fun toWorkflowException(error: Throwable): WorkflowException = when (error) {
            is WorkflowException -> error
            is IxsafenHttpException -> WorkflowException.WorkflowHttpException(error.message, error.type)
            else -> WorkflowException.WorkflowUnknownException(error.message, error)
        }
    }

    companion object {
        /** The handler case that polls the run and takes stream errors. */
        private const val ERROR = 21

        /** The step's task completed: the run is polled for its next task. */
        @JvmStatic
        fun requestNextStep(owner: OrchestrationController) = owner.steps().onNext(app.events.TaskFinished)
    }
}
