package app.queue

import app.functions.IndexedFunction

/** Steps waiting to run on the next value, in order. */
class TaskQueue {
    val pending = ArrayDeque<IndexedFunction>()

    @Synchronized
    fun enqueue(step: IndexedFunction) = pending.addLast(step)

    /** Runs every waiting step on [value] and empties the queue. */
    @Synchronized
    fun drain(value: Any?) {
        while (pending.isNotEmpty()) pending.removeFirst().invoke(value)
    }
}
