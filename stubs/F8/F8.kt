// Stand-ins for gRPC internals of package F8 that have no readable twin: stream states and
// listeners, the channel's real-channel facade and pending call, hedging state, substreams and
// the retry throttle.
package F8

import D8.s0_2
import D8.s_2
import app.bridge2.RetriableStream
import app.bridge2.ManagedChannel
import app.rpc.Status
import com.google.protobuf.MessageLite
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

abstract class Q_2(@JvmField val f: Sender) {
    fun interface Sender {
        fun sendMessage(message: Any?)
    }

    abstract fun a(status: Status, stopDelivery: Boolean)
}

class P_2(@JvmField val a: Listener) {
    fun interface Listener {
        fun onMessage(message: MessageLite)
    }
}

class Y_2(@JvmField val c: Callbacks) {
    interface Callbacks {
        fun a(event: s_2)
        fun j(event: D8.A_2)
        fun k(status: Status)
    }
}

class X_2(@JvmField val a: Listener) {
    fun interface Listener {
        fun a(headers: s0_2)
    }
}

/** The marker a channel's config selector holds until the first resolution. */
class W0_2

/** A call waiting for the config selector; [d] processes it again. */
fun interface h1_2 {
    fun d()
}

/** The channel's call facade: [a] holds the config selector; [i] installs one. */
class i1_2(@JvmField val d: ManagedChannel) {
    @JvmField
    val a: AtomicReference<Any?> = d.configSelector

    fun i(selector: Any?) {
        val previous = a.getAndSet(selector)
        if (previous === ManagedChannel.PENDING_SELECTOR) {
            val pending = d.pendingCalls ?: return
            d.pendingCalls = null
            d.inUseAggregator.updateObjectInUse(d.pendingCallsInUse, false)
            pending.forEach { it.d() }
        }
    }
}

/**
 * Hedging state: b buffered operations, c drained substreams, d active hedges, f the winning
 * substream, g cancelled, a pass-through, h hedging frozen, e the attempt count.
 */
class m2_2(
    @JvmField val b: List<*>?,
    @JvmField val c: Collection<*>,
    @JvmField val d: Collection<*>,
    @JvmField val f: p2_2?,
    @JvmField val g: Boolean,
    @JvmField val a: Boolean,
    @JvmField val h: Boolean,
    @JvmField val e: Int,
) {
    val current: Int get() = e

    /** Adds a hedge: a new state with [substream] active and one more attempt. */
    fun a(substream: p2_2): m2_2 {
        check(!h) { "Already committed" }
        return m2_2(b, c, d + substream, f, g, a, h, e + 1)
    }
}

/** One attempt's stream: [l] starts it with its listener, [k] cancels it. */
interface A_2 {
    fun l(listener: o2_2)
    fun k(status: Status)
}

class p2_2(@JvmField val a: F8.A_2)

class o2_2(@JvmField val b: RetriableStream, @JvmField val substream: p2_2)

/** Retry throttle: hedging goes on while the token count [d] is above the threshold [b]. */
class q2_2(maxTokens: Int, @JvmField val b: Int) {
    @JvmField
    val d = AtomicInteger(maxTokens)
}
