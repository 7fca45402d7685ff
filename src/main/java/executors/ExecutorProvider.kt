package executors

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object ExecutorProvider {
	/** Runs each task on the calling thread. */
	@JvmStatic
	fun directExecutor(): Executor = MoreExecutors.directExecutor()
}
