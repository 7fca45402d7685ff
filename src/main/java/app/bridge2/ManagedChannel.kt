package app.bridge2

import D8.P_2
import F8.W0_2
import F8.h1_2
import F8.i1_2
import app.rpc.ChannelLogger
import app.rpc.ConnectivityState
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Logger

/**
 * A channel that hands out transports: [resolver] picks one for a request, [fallback] takes the
 * request while there is no picker yet or after shutdown. Leaving idle mode installs the picker
 * that [pickerSource] makes.
 */
class ManagedChannel(
    @JvmField val executor: Executor,
    @JvmField val fallback: ClientTransport,
    private val pickerSource: () -> Resolver?,
) {
    fun interface Resolver {
        fun resolve(request: ResolveRequest): Any?
    }

    @Volatile
    @JvmField
    var resolver: Resolver? = null

    @JvmField
    val shutdown = AtomicBoolean(false)

    @JvmField
    val logId = P_2("channel-" + System.identityHashCode(this))

    @JvmField
    val channelLogger = ChannelLogger(logId)

    @JvmField
    var resolutionState = ResolutionStatus.NO_RESOLUTION

    @JvmField
    var balancerHelper: BalancerHelper? = null

    /** Calls waiting for the first config selector; while any wait, the channel is in use. */
    @JvmField
    var pendingCalls: LinkedHashSet<h1_2>? = null

    @JvmField
    val pendingCallsInUse = Any()

    @JvmField
    val inUseAggregator = InUseAggregator()

    /** The config selector calls use; [PENDING_SELECTOR] until the first resolution. */
    @JvmField
    val configSelector = AtomicReference<Any?>(PENDING_SELECTOR)

    @JvmField
    val realChannel = i1_2(this)

    @JvmField
    var state = ConnectivityState.IDLE

    /** The name resolver whose results the channel takes. */
    @JvmField
    var nameResolver: Any? = null

    @JvmField
    var lookUpServiceConfig = true

    @JvmField
    var lastServiceConfig: ServiceConfigHolder? = null

    @JvmField
    var serviceConfigUpdated = false

    @JvmField
    val retryState = RetryState()

    /** The retry throttling of the service config in force. */
    class RetryState {
        @JvmField
        var throttling: Any? = null
    }

    /** Tracks the objects that keep the channel out of idle mode. */
    class InUseAggregator {
        private val inUse = HashSet<Any>()

        fun updateObjectInUse(item: Any, used: Boolean) {
            if (used) inUse.add(item) else inUse.remove(item)
        }
    }

    fun exitIdleMode() {
        if (!shutdown.get() && resolver == null) {
            resolver = pickerSource()
        }
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(ManagedChannel::class.java.name)

        @JvmField
        val PENDING_SELECTOR = W0_2()

        @JvmField
        val EMPTY_CONFIG = ServiceConfigHolder(null, null, null, null)
    }
}
