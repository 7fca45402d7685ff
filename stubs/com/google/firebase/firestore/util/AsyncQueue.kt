// Stand-in for Firestore's AsyncQueue and its value Listener: one worker thread, in order.
package com.google.firebase.firestore.util

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore

fun interface Listener<T> {
    fun onValue(value: T)
}

class AsyncQueue {
    private val executor = Executors.newSingleThreadExecutor()

    fun enqueue(task: Runnable) = executor.execute(task)

    companion object {
        /** Runs [task] for a waiting caller: a throwable goes to [error][0], then [done] is released. */
        @JvmStatic
        fun runAndRelease(task: Runnable, error: Array<Throwable?>, done: Semaphore) {
            try {
                task.run()
            } catch (t: Throwable) {
                error[0] = t
            }
            done.release()
        }

        @JvmStatic
        fun callAndComplete(task: Callable<Any?>, executor: Executor, result: TaskCompletionSource<Any?>) {
            try {
                result.setResult(task.call())
            } catch (e: Exception) {
                result.setException(e)
            }
        }
    }
}
