package app.workflow

import com.ixsafen.android.sdk.capture.internal.util.logging.Timber
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import retrofit2.Response
import workflow.network.WorkflowResponse
import java.io.IOException

/** Kind 0: a tick polls the run; kind 1: the response becomes the current task. */
internal class PollerFunctions(private val poller: WorkflowRepository, private val kind: Int) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any = if (kind == 0) poller.poll() else poller.toTask(t as Response<WorkflowResponse>)
}

/** Only a failed connection is polled again; errors that the server answers are not. */
object PollRetryCondition : Predicate<Throwable> {
    override fun test(t: Throwable) = t is IOException
}

object PollErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) = Timber.e(t, "Failed to poll the workflow run")
}
