package app.work

import app.callbacks.DispatchTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs commands on [executor] one at a time, in the order they came. */
class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(DispatchTask(command, this, 17))
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
