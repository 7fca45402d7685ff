// Stand-ins for WorkManager (an AAR): its logger r_2 and the worker base classes.
package androidx.work

import android.util.Log
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture

/** WorkManager's logger: a is the lowest level logged; a/b/c log debug, info and error lines. */
open class r_2(@JvmField val a: Int) {
    fun a(tag: String, message: String) {
        if (a <= Log.DEBUG) Log.d(tag, message)
    }

    fun b(tag: String, message: String) {
        if (a <= Log.INFO) Log.i(tag, message)
    }

    fun c(tag: String, message: String, failure: Throwable?) {
        if (a <= Log.ERROR) Log.e(tag, message, failure)
    }

    companion object {
        private val logger = r_2(Log.DEBUG)

        @JvmStatic
        fun d(): r_2 = logger
    }
}

abstract class ListenableWorker {
    sealed class Result {
        class Success : Result()
        class Failure : Result()
    }

    abstract fun startWork(): ListenableFuture<Result>
}

/** A worker whose work runs synchronously in [doWork]. */
abstract class Worker : ListenableWorker() {
    abstract fun doWork(): Result

    open fun getForegroundInfo(): Any? = throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for getForegroundInfo()")

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture<Result>()
        try {
            future.set(doWork())
        } catch (t: Throwable) {
            future.setException(t)
        }
        return future
    }
}
