/*
 * Routes Play services task results, user lookup results, Firestore failures, capture-session
 * future steps and future completers to the app's handlers and sinks. Each method casts context
 * and payload to the types its branch expects, so pairing a kind with the wrong arguments ends in
 * a ClassCastException. Task outcomes go either to a ResultHandler or to a ResultSink. A
 * ResultHandler's failures pass through RemoteConfigHost.handleFailure. Capture steps return
 * ListenableFutures, while completer branches schedule work that settles the completer later.
 */
package firebase.bridge

import androidx.camera.core.impl.DeferrableSurface
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.m_2
import app.auth.ResultDispatcher
import app.bridge.ResultHandler
import app.callbacks.Completable
import app.camera.CaptureSessionBuilder
import app.camera.CaptureSessionOpener
import app.camera.SurfaceSession
import app.channels.ResultSink
import app.checks.ResultFailures
import app.dispatch3.DispatchRequest
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.events.ErrorReporter
import app.futures.AsyncTransform
import app.futures.ErrorFuture
import app.futures.ImmediateFutures
import app.futures.TimeoutFuture
import bridge.TrustBridge
import camera2impl.ScreenFlashTask
import app.jobs.Completion
import app.jobs.CoroutineBuilders
import app.jobs.FutureSource
import app.lambdas.CompletionBridge
import app.listeners.UserChannel
import app.logging.Formatting
import app.report.Reporter
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import app.tasks.FutureFunction
import app.util.FirestoreErrors
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.firestore.core.DeferredTask
import com.miracl.trust.model.User
import predefined.ui.SdkComponents
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

// One class serving several callbacks; `kind` selects which one an instance stands for.
class CallbackHandler(
	@JvmField val context: Any?,
	@JvmField val payload: Any?,
	@JvmField val kind: Int,
) : OnCompleteListener<Any?>,
	OnFailureListener,
	UserChannel,
	AsyncTransform<Any?, Any?>,
	CallbackToFutureAdapter.Resolver<Any?> {

	override fun onComplete(task: Task<Any?>) {
		when (this.kind) {
			// These kinds report success as Result(Unit) and drop the task's value.
			0, 1, 3, 4 -> {
				val handler = context as ResultHandler
				if (task.isSuccessful) {
					handler.invoke(Result(Unit))
				} else {
					(payload as RemoteConfigHost).handleFailure(handler, task.exception)
				}
			}
			// These kinds forward the task's own result on success.
			2, 5 -> {
				val handler = context as ResultHandler
				if (task.isSuccessful) {
					handler.invoke(Result(task.result))
				} else {
					(payload as RemoteConfigHost).handleFailure(handler, task.exception)
				}
			}
			else -> {
				// Any kind not listed above lands here, including kinds meant for the other
				// methods.
				val result = payload as ResultSink
				if (task.isSuccessful) {
					result.success(task.result)
				} else {
					val exception = task.exception
					// The code is always "unknown". If the exception is null, details is null and
					// the map falls back to the fixed message.
					val code = "unknown"
					val details = exception?.message
					result.error(
						"firebase_messaging",
						details,
						hashMapOf("code" to code, "message" to (if (exception != null) exception.message else "An unknown error has occurred.")),
					)
				}
			}
		}
	}

	/**
	 * A Failure is wrapped and delivered at once. A found user starts a DispatchRequest in the
	 * SDK's scope, which is handed the handler through a ResultDispatcher.
	 */
	override fun notifyListeners(result: Item<*, *>) {
		val handler = context as ResultHandler
		val bridge = payload as TrustBridge
		if (result is Failure) {
			handler.invoke(Result(ResultFailures.failure(TrustBridge.wrapError(result.error as Exception, null))))
		} else {
			// Any Item that is not a Failure must be a Success, or this cast throws.
			val user = (result as Success).value as User?
			if (user == null) {
				// A user not found answers the lookup's missing-user error.
				handler.invoke(Result(ResultFailures.failure(TrustBridge.wrapError(o4.v_2("USER_NOT_FOUND"), null))))
				return
			}
			val sdkComponents = SdkComponents.instance
			// This throws to the caller instead of reporting through the handler, so the handler
			// is never invoked in this case.
			if (sdkComponents == null) {
				throw Exception("MIRACLTrust SDK not initialized!")
			} else {
				CoroutineBuilders.launch(
					sdkComponents.scope as CoroutineScope,
					null,
					null,
					DispatchRequest(
						sdkComponents,
						user,
						ResultDispatcher(
							handler,
							bridge,
							6,
						),
						null,
					),
					3,
				)
			}
		}
	}

	/**
	 * The error goes to the ErrorReporter first, and then the reporter is finished with null.
	 */
	override fun onFailure(exception: Exception) {
		val reporter = context as Reporter
		val details = FirestoreErrors.errorDetails(exception)
		(payload as ErrorReporter).error(
			"firebase_firestore",
			exception.message,
			details,
		)
		reporter.finish(null)
	}

	override fun apply(input: Any?): ListenableFuture<*> {
		when (kind) {
			10 -> {
				val opener = context as CaptureSessionOpener
				// The opener begins and the completable completes before the opener's future is
				// returned.
				opener.begin()
				(payload as Completable).complete()
				return opener.resultFuture()
			}
			11 -> {
				val builder = context as CaptureSessionBuilder
				// Three seconds becomes 3000 ms for the timeout future on the builder's executor.
				val timeoutMillis = TimeUnit.SECONDS.toMillis(3L)
				return FutureFunction.toFuture(TimeoutFuture(0, timeoutMillis, payload as m_2, builder.executor))
			}
			else -> {
				// Results are matched to payload surfaces by index. For example, [s0, null, null]
				// gives index 1 and blames surfaces[1].
				val results = input as List<*>
				val session = context as SurfaceSession
				Formatting.log("SyncCaptureSessionBase", "[$session] getSurface done with results: $results")
				// An empty list is rejected before the null search runs.
				return if (results.isEmpty()) {
					ErrorFuture(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
				} else if (results.contains(null)) {
					val firstIndex = results.indexOf(null)
					val surfaces = payload as ArrayList<*>
					val surface = surfaces[firstIndex] as DeferrableSurface
					ErrorFuture(DeferrableSurface.SurfaceClosedException("Surface closed", surface), 1)
				} else {
					ImmediateFutures.immediate(results)
				}
			}
		}
	}

	/**
	 * The return value is a label for the completer. Kind 12 returns a fixed label, and every
	 * other kind returns payload.
	 */
	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
		when (kind) {
			12 -> {
				val task = context as ScreenFlashTask
				// The flash work is posted to the main executor and settles the completer from
				// there.
				FirestoreErrors.mainExecutor().execute(DeferredTask(task, 26, payload as AtomicReference<*>, completer))
				return "OnScreenFlashStart"
			}
			else -> {
				val source: Completion = context as FutureSource
				source.onCompletion(CompletionBridge(completer, source, 18))
				return payload
			}
		}
	}
}
