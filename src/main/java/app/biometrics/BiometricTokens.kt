/*
 * Rx callbacks for the biometric token tasks. A retrieved token is tracked and completes the
 * workflow task with a JSON body. A failed retrieval is logged, tracked and emitted again. A
 * storage failure is logged and tracked. A failure to complete the task is logged and accepted.
 */
package app.biometrics

import app.workflow.WorkflowRepository
import app.workflow.WorkflowTask
import biometric.TokenRepository
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import com.ixsafen.android.sdk.capture.internal.util.logging.Timber
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Stores and retrieves the biometric token of [customerUserHash] for the workflow's token tasks. */
class BiometricTokenFlow(
    val storage: TokenRepository,
    val analytics: IxsafenAnalytics,
    val customerUserHash: String,
    val repository: WorkflowRepository,
)

/** A retrieved token completes [task] with it. */
internal class TokenRetrievedMapper(
    private val flow: BiometricTokenFlow,
    private val storageType: String,
    private val task: WorkflowTask,
) : Function<String, MaybeSource<Any>> {
    override fun apply(token: String): MaybeSource<Any> {
        flow.analytics.track(BiometricTokenEvents.BiometricTokenRetrieved(storageType))
        // For example, token "t1" gives the body {"encrypted_biometric_token":"t1"}.
        val body = buildJsonObject { put("encrypted_biometric_token", token) }.toString()
        // Unit is emitted only after completeTask finishes; if completion fails, the Maybe errors
        // instead.
        return flow.repository.completeTask(task, body).andThen(Maybe.just<Any>(Unit))
    }
}

/** A failed retrieval is reported and ends the flow with its error. */
internal class TokenRetrievalErrorHandler(
    private val flow: BiometricTokenFlow,
    private val storageType: String,
) : Function<Throwable, MaybeSource<Any>> {
    override fun apply(error: Throwable): MaybeSource<Any> {
        Timber.e(error, "Failed to retrieve the biometric token")
        flow.analytics.track(BiometricTokenEvents.BiometricTokenRetrievalError(storageType, error.message))
        // Emitting the error again lets subscribers see the failure after it has been reported.
        return Maybe.error(error)
    }
}

/**
 * Reports a failed token store to the log and to analytics.
 */
internal class TokenStorageErrorLogger(
    private val flow: BiometricTokenFlow,
    private val storageType: String,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Failed to store the biometric token")
        // A null message is tracked as an empty string here, whereas retrieval errors pass their
        // message through unchanged.
        flow.analytics.track(BiometricTokenEvents.BiometricTokenStorageError(storageType, error.message ?: ""))
    }
}

/** The token is stored even when completing [task] fails: that failure is logged and dropped. */
class TaskCompletionErrorFilter(private val task: WorkflowTask) : Predicate<Throwable> {
    override fun test(error: Throwable): Boolean {
        Timber.e(error, "Failed to complete task ${task.id}")
        // Returning true for every error accepts each failure after it has been logged.
        return true
    }
}
