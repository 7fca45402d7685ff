package app.bridge2

import A.e_2
import D8.m0_2
import F8.X_2
import F8.m2_2
import F8.o2_2
import F8.p2_2
import F8.q2_2
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

/**
 * A call that may hedge: it starts further attempts every [hedgingPolicy] delay while attempts
 * remain and [throttle] allows, and hands their events to [masterListener].
 */
class RetriableStream(
    @JvmField val executor: Executor,
    @JvmField val scheduledExecutor: ScheduledExecutorService,
    @JvmField val hedgingPolicy: HedgingPolicy,
    @JvmField val throttle: q2_2?,
    @JvmField val masterListener: X_2.Listener,
    private val streamFactory: (Int) -> F8.A_2?,
) {
    class HedgingPolicy(@JvmField val maxAttempts: Int, @JvmField val delayNanos: Long)

    @JvmField
    val lock = Any()

    @JvmField
    var state = m2_2(ArrayList<Any?>(), emptyList<Any?>(), emptyList<Any?>(), null, false, false, false, 0)

    /** The next hedge, if one is scheduled. */
    @JvmField
    var scheduledHedging: e_2? = null

    fun hasPotentialHedging(state: m2_2) = state.f == null && state.e < hedgingPolicy.maxAttempts && !state.h

    /** A new attempt's substream, or null when no stream can be made. */
    fun prepare(previousAttempts: Int, transparentRetry: Boolean): p2_2? = streamFactory(previousAttempts)?.let { p2_2(it) }

    /** Starts [substream]'s stream with a listener that reports to this call. */
    fun drain(substream: p2_2) = substream.a.l(o2_2(this, substream))

    companion object {
        @JvmField
        val GRPC_PREVIOUS_RPC_ATTEMPTS = m0_2("grpc-previous-rpc-attempts")
    }
}
