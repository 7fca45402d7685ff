/*
 * Drives TaskDispatcher with kinds 11, 12, 13, 15 and 16 against three targets: a subchannel pool,
 * a managed channel's name-resolution path and a hedging RetriableStream. Addresses are unresolved
 * and executors inline, and each test checks the state a run leaves behind.
 */
package app.async

import A.e_2
import F8.X_2
import F8.o2_2
import F8.p2_2
import F8.q2_2
import app.bridge2.BalancerHelper
import app.bridge2.RetriableStream
import app.bridge2.ManagedChannel
import app.bridge2.ManagedTransport
import app.bridge2.PolicyLoader
import app.bridge2.ResolutionStatus
import app.bridge2.ResolveListener
import app.bridge2.ClientTransport
import app.bridge2.SubchannelPool
import app.rpc.AddressGroup
import app.rpc.ChannelLogger
import app.rpc.ConnectivityState
import app.rpc.ErrorHandler
import app.rpc.LoadBalancingConfig
import app.rpc.StateInfo
import app.rpc.Status
import app.rpc.SyncContext
import app.tasks.DispatchTask
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TaskDispatcherChannelTest {
    /**
     * Records each shutdown or shutdownNow call with its status description, so tests can see
     * which transports were closed and how.
     */
    private class Transport : ManagedTransport {
        val calls = mutableListOf<String>()
        override fun shutdown(status: Status) { calls += "shutdown ${status.description}" }
        override fun shutdownNow(status: Status) { calls += "now ${status.description}" }
    }

    /**
     * Unresolved socket addresses, so no name lookup happens.
     */
    private val a = InetSocketAddress.createUnresolved("a", 1)
    private val b = InetSocketAddress.createUnresolved("b", 1)
    private val c = InetSocketAddress.createUnresolved("c", 1)
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /**
     * Builds a pool of one group [a, b] that is already READY on b: the iterator points at index
     * 1, and the active transport is also the only tracked one.
     */
    private fun readyPool(): Pair<SubchannelPool, Transport> {
        val transport = Transport()
        val pool = SubchannelPool(listOf(AddressGroup(listOf(a, b))), SyncContext(), scheduler, { Transport() }, {})
        pool.addressIterator.addressIndex = 1
        pool.activeTransport = transport
        pool.transports += transport
        pool.stateInfo = StateInfo(ConnectivityState.READY)
        return pool to transport
    }

    @Test
    fun newAddressesKeepTheLiveConnectionOnlyWhileItsAddressIsListed() {
        val (pool, transport) = readyPool()
        // b is still listed, now in group 1 at index 1, so the live transport stays and the
        // iterator follows it there.
        TaskDispatcher(pool, 11, listOf(AddressGroup(listOf(c)), AddressGroup(listOf(a, b))), false).run()
        assertSame(transport, pool.activeTransport)
        assertEquals(1, pool.addressIterator.groupIndex)
        assertEquals(1, pool.addressIterator.addressIndex)
        assertEquals(ConnectivityState.READY, pool.stateInfo.state)

        // With b gone, the pool drops to IDLE and keeps the transport as shutdownTransport with a
        // scheduled task; no shutdown call has reached it yet.
        TaskDispatcher(pool, 11, listOf(AddressGroup(listOf(c))), false).run()
        assertNull(pool.activeTransport)
        assertEquals(ConnectivityState.IDLE, pool.stateInfo.state)
        assertSame(transport, pool.shutdownTransport)
        assertNotNull(pool.shutdownTask)
        assertEquals(emptyList<String>(), transport.calls)
    }

    @Test
    fun addressChangeWhileConnectingRestartsOnTheNewList() {
        val pending = Transport()
        val started = mutableListOf<Any>()
        // The factory records each address it is asked to connect to.
        val pool = SubchannelPool(listOf(AddressGroup(listOf(a))), SyncContext(), scheduler, { started += it; Transport() }, {})
        pool.pendingTransport = pending
        pool.stateInfo = StateInfo(ConnectivityState.CONNECTING)
        // While CONNECTING, the pending transport is shut down with the address-change reason, and
        // a new attempt starts at c, the first address of the new list.
        TaskDispatcher(pool, 11, listOf(AddressGroup(listOf(c))), false).run()
        assertEquals(listOf("shutdown InternalSubchannel closed pending transport due to address change"), pending.calls)
        assertEquals(listOf<Any>(c), started)
    }

    @Test
    fun shutdownNowReachesEveryTransport() {
        val (pool, transport) = readyPool()
        val other = Transport()
        pool.transports += other
        // Kind 12 calls shutdownNow with the given status on every tracked transport, not only the
        // active one.
        TaskDispatcher(pool, 12, Status.UNAVAILABLE.withDescription("bye"), false).run()
        assertEquals(listOf("now bye"), transport.calls)
        assertEquals(listOf("now bye"), other.calls)
    }

    @Test
    fun resolutionErrorIsLoggedOncePerSwitchToErrorAndReachesOnlyTheCurrentBalancer() {
        val channel = ManagedChannel(Runnable::run, ClientTransport()) { null }
        val loader = PolicyLoader(PolicyLoader.Registry(emptyList()), "pick_first")
        val helper = BalancerHelper(channel, loader)
        channel.balancerHelper = helper
        val errors = mutableListOf<Status>()
        // Replaces the balancer's delegate so that the resolution errors it receives are
        // collected.
        helper.balancer.delegate = object : ErrorHandler() {
            override fun handleNameResolutionError(status: Status) { errors += status }
            override fun accept(config: LoadBalancingConfig) = Status.OK
            override fun shutdown() {}
        }
        val lines = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { lines += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // Captures the channel logger's output at every level.
        ChannelLogger.logger.level = Level.ALL
        ChannelLogger.logger.addHandler(handler)
        try {
            val error = Status.UNAVAILABLE.withDescription("no dns")
            TaskDispatcher(error, ResolveListener(helper, null, channel), 13).run()
            TaskDispatcher(error, ResolveListener(helper, null, channel), 13).run()
            // The third run goes through a helper that is not the channel's current one.
            TaskDispatcher(error, ResolveListener(BalancerHelper(channel, loader), null, channel), 13).run()
            // Only the first switch to ERROR is logged, and only the two runs through the current
            // helper reach the delegate.
            assertEquals(1, lines.count { it.contains("Failed to resolve name") })
            assertEquals(listOf(error, error), errors)
            assertEquals(ResolutionStatus.ERROR, channel.resolutionState)
            assertNull(channel.realChannel.a.get())
        } finally {
            // Removes the handler so later tests don't collect these lines.
            ChannelLogger.logger.removeHandler(handler)
        }
    }

    /**
     * Stub stream: its l override records "start", and k records "cancel" with the status
     * description.
     */
    private class Stream : F8.A_2 {
        val calls = mutableListOf<String>()
        override fun l(listener: o2_2) { calls += "start" }
        override fun k(status: Status) { calls += "cancel ${status.description}" }
    }

    /**
     * Builds the call with an inline executor, HedgingPolicy(3, one hour in nanoseconds) and the
     * given throttle; the call listener ignores what it receives.
     */
    private fun hedgingCall(throttle: q2_2?) =
        RetriableStream(Runnable::run, scheduler, RetriableStream.HedgingPolicy(3, TimeUnit.HOURS.toNanos(1)), throttle, X_2.Listener {}) { null }

    @Test
    fun hedgingSchedulesTheNextAttemptOnlyWhileTheThrottleAllows() {
        val call = hedgingCall(q2_2(10, 5))
        val stream = Stream()
        // With q2_2(10, 5), the attempt starts, a further hedge is scheduled and state.e reaches
        // 1.
        TaskDispatcher(DispatchTask(call, 16, e_2(call.lock), false), 15, p2_2(stream), false).run()
        assertEquals(listOf("start"), stream.calls)
        assertNotNull(call.scheduledHedging!!.future)
        assertEquals(1, call.state.e)

        val throttled = hedgingCall(q2_2(5, 5))
        // With q2_2(5, 5), no hedge is scheduled and state.h is set.
        TaskDispatcher(DispatchTask(throttled, 16, e_2(throttled.lock), false), 15, p2_2(Stream()), false).run()
        assertNull(throttled.scheduledHedging)
        assertTrue(throttled.state.h)

        val cancelled = hedgingCall(null)
        val unneeded = Stream()
        // With a null throttle and b set on the e_2 value, the attempt starts and is then
        // cancelled as unneeded hedging.
        TaskDispatcher(DispatchTask(cancelled, 16, e_2(cancelled.lock).apply { b = true }, false), 15, p2_2(unneeded), false).run()
        assertEquals(listOf("start", "cancel Unneeded hedging"), unneeded.calls)
    }

    @Test
    fun attemptHeadersReachTheCallListener() {
        val seen = mutableListOf<Any>()
        val call = RetriableStream(Runnable::run, scheduler, RetriableStream.HedgingPolicy(1, 0), null, X_2.Listener { seen += it }) { null }
        val headers = D8.s0_2()
        // Kind 16 hands the headers object itself, exactly once, to the call listener.
        TaskDispatcher(o2_2(call, p2_2(Stream())), 16, headers, false).run()
        assertEquals(listOf<Any>(headers), seen)
    }
}
