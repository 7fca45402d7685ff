package executors

import android.os.Handler
import android.os.Looper
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object ExecutorProvider {
	/** Runs each task on the calling thread. */
	@JvmStatic
	fun directExecutor(): Executor = MoreExecutors.directExecutor()

	/** The camera's callbacks run on the main thread. */
	@JvmStatic
	fun cameraExecutor(): Executor = mainExecutor

	@JvmStatic
	fun viewfinderExecutor(): Executor = mainExecutor

	private val mainExecutor = Executor { task ->
		val main = Handler(Looper.getMainLooper())
		if (Looper.myLooper() == Looper.getMainLooper()) task.run() else main.post(task)
	}
}
