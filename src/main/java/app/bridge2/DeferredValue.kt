/*
 * Holds a value and a waiters slot whose roles depend on the constructor and the method used. With
 * the list constructor, complete and whenReady form a one-shot result that queues callbacks until
 * it is set. With a ContextFactory, getOrCreate builds the value lazily once. resolveRequest reads
 * waiters as a ManagedChannel, and setState treats value as a ConnectivityState and waiters as a
 * list of StateListener.
 */
package app.bridge2

import android.content.Context
import app.tasks.TimeoutCallback
import app.rpc.ConnectivityState
import com.google.common.base.Preconditions
import com.google.firebase.firestore.remote.StateChangeCallback
import java.io.Serializable

class DeferredValue {
    @Volatile
    @JvmField
    var value: Any? = null

    @JvmField
    var waiters: Any? = null

    constructor() {
        waiters = ArrayList<((Serializable) -> Unit)?>()
    }

    constructor(factory: io.flutter.plugins.firebase.firestore.ContextFactory) {
        value = null
        waiters = factory
    }

    constructor(i: Int)

    fun complete(result: Serializable) {
        value = result
        // A snapshot is taken and the list cleared before callbacks run, and value is set first,
        // so a callback that calls whenReady is invoked at once rather than queued.
        val pending = (waiters as ArrayList<((Serializable) -> Unit)?>).toList()
        (waiters as ArrayList<*>).clear()
        for (callback in pending) {
            callback?.invoke(result)
        }
    }

    fun resolveRequest(request: ResolveRequest): ClientTransport {
        val channel = waiters as ManagedChannel
        val resolver = channel.resolver
        if (channel.shutdown.get()) {
            return channel.fallback
        }
        if (resolver == null) {
            // With no resolver yet, a TimeoutCallback is scheduled on the channel's executor and
            // the caller gets the fallback transport.
            channel.executor.execute(TimeoutCallback(this, 13))
            return channel.fallback
        }
        val result = resolver.resolve(request)
        val options = request.options
        val found = ResultMatcher.match(result, options.flag == true)
        // A null match also yields the fallback, so this never returns null.
        return found ?: channel.fallback
    }

    fun getOrCreate(context: Context): Any? {
        // Double-checked locking on this; value is volatile, so the factory runs at most once.
        if (value == null) {
            synchronized(this) {
                if (value == null) {
                    value = (waiters as io.flutter.plugins.firebase.firestore.ContextFactory).create(context)
                }
            }
        }
        return value
    }

    fun setState(newState: ConnectivityState) {
        Preconditions.checkNotNull(newState, "newState")
        // Repeating the current state is a no-op, and once SHUTDOWN is reached no later state is
        // accepted.
        if (value == newState) {
            return
        }
        if (value == ConnectivityState.SHUTDOWN) {
            return
        }
        value = newState

        if ((waiters as ArrayList<*>).isEmpty()) {
            return
        }
        val listeners = waiters as ArrayList<StateListener>
        // The list is swapped for an empty one before dispatch, so each listener fires once and
        // later registrations wait for the next change.
        waiters = ArrayList<StateListener>()

        listeners.forEach { listener ->
            val task: StateChangeCallback = listener.task
            val executor = listener.executor
            executor.execute(task)
        }
    }

    fun whenReady(callback: (Serializable) -> Unit) {
        val current = value as Serializable?
        if (current != null) {
            callback(current)
        } else {
            (waiters as ArrayList<((Serializable) -> Unit)?>).add(callback)
        }
    }
}
