/*
 * Small holders that tie the transport callbacks together: a copy-on-write listener set paired
 * with its owner's executor, one-method callback interfaces for cancels, headers, error reports
 * and state updates, and a callback paired with the client that holds its executor.
 */
package app.bridge2

import app.events.PendingEvent
import app.rpc.ConnectionError
import app.rpc.Status
import app.rpc.StateUpdate
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/** Registered listeners; unregister removes one. */
class ListenerSet : CopyOnWriteArrayList<Any?>() {
    /**
     * Removes only the first equal listener and returns whether one was found; an iteration
     * already under way keeps its old snapshot.
     */
    fun unregister(listener: Any?) = remove(listener)
}

class ListenerOwner(@JvmField val executor: Executor, @JvmField val listeners: ListenerSet)

/** A listener's registration with [owner]. */
class ChannelListener(@JvmField val owner: ListenerOwner)

class TransportProvider(@JvmField val listeners: ListenerSet)

class TransportHandler(@JvmField val canceller: Canceller) {
    fun interface Canceller {
        fun cancel(code: Status.Code, description: String?)
    }
}

class TransportListener(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onHeaders(headers: ConnectionError)
    }
}

class ErrorReporter(@JvmField val reporter: Reporter) {
    fun interface Reporter {
        fun report(status: Status)
    }
}

class TransportMessenger(@JvmField val handler: Handler) {
    interface Handler {
        fun onUpdate(update: StateUpdate)
        fun onEvent(event: PendingEvent)
    }
}

/** A resolve step run before [callback] goes to the owner's client executor. */
fun interface ResolveRunnable : Runnable

/**
 * The executor for callback is reached through owner.client.executor.
 */
class CallbackTask(@JvmField val owner: Owner, @JvmField val callback: Runnable) {
    class Owner(@JvmField val client: Client)

    class Client(@JvmField val executor: Executor)
}
