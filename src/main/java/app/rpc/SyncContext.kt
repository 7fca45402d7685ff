/*
 * Runs tasks one at a time without a thread of its own: the caller of execute drains the queue
 * unless another thread already owns it, so tasks run in arrival order. schedule feeds a delayed
 * task back through execute.
 */
package app.rpc

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/** Runs its tasks one at a time, in order, on whichever thread is draining the queue. */
class SyncContext : Executor {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val drainingThread = AtomicReference<Thread?>()

    override fun execute(task: Runnable) {
        queue.add(task)
        drain()
    }

    private fun drain() {
        do {
            // A failed compareAndSet means another thread is draining and will run the queued
            // task.
            if (!drainingThread.compareAndSet(null, Thread.currentThread())) return
            try {
                while (true) (queue.poll() ?: break).run()
            } finally {
                // The outer loop rechecks the queue after release, because a task queued after the
                // last poll, while the owner was still set, would otherwise wait.
                drainingThread.set(null)
            }
        } while (queue.isNotEmpty())
    }

    fun checkInContext() = check(Thread.currentThread() === drainingThread.get()) { "Not called from the SynchronizationContext" }

    /** Runs [task] in this context after [delay]; the handle's cancel() cancels it. */
    fun schedule(scheduler: ScheduledExecutorService, task: Runnable, delay: Long, unit: TimeUnit): ScheduledHandle {
        val handle = ScheduledHandle(task)
        handle.future = scheduler.schedule({ execute(handle) }, delay, unit)
        return handle
    }

    class ScheduledHandle(private val task: Runnable) : Runnable {
        @Volatile
        private var done = false

        @Volatile
        var future: ScheduledFuture<*>? = null

        override fun run() {
            // The done flag makes the task run at most once and lets cancel stop a run that the
            // scheduler has already queued.
            if (!done) {
                done = true
                task.run()
            }
        }

        fun cancel() {
            done = true
            future?.cancel(false)
        }
    }
}
