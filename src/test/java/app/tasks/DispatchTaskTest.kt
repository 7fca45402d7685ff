/*
 * Runs DispatchTask against channel, subchannel and retriable-stream objects and checks the state
 * each run leaves behind. Every task is given a target, a number, an argument and a flag, then run
 * directly or through a SyncContext. Balancer, Provider and Transport are recording doubles that
 * note accepted configs, balancers made and shutdown calls. The channel gets Runnable::run as its
 * executor, so work it hands off runs at once on the test thread.
 */
package app.tasks

import A.e_2
import F8.X_2
import F8.o2_2
import F8.q2_2
import app.bridge2.BalancerHelper
import app.bridge2.ConfiguredBalancer
import app.bridge2.RetriableStream
import app.bridge2.ManagedChannel
import app.bridge2.ManagedServiceHolder
import app.bridge2.ManagedTransport
import app.bridge2.PickerQueue
import app.bridge2.PolicyConfig
import app.bridge2.PolicyLoader
import app.bridge2.ResolutionRetry
import app.bridge2.ResolutionStatus
import app.bridge2.ResolveListener
import app.bridge2.ServiceConfigHolder
import app.bridge2.ClientTransport
import app.bridge2.SubchannelListener
import app.bridge2.SubchannelPool
import app.rpc.AddressGroup
import app.rpc.Attributes
import app.rpc.ConfigSelectorAttr
import app.rpc.ConnectivityState
import app.rpc.ErrorHandler
import app.rpc.ErrorPicker
import app.rpc.LoadBalancerProvider
import app.rpc.LoadBalancingConfig
import app.rpc.ResolvedAddresses
import app.rpc.ServiceConfig
import app.rpc.StateInfo
import app.rpc.Status
import app.rpc.SyncContext
import java.net.InetSocketAddress
import java.util.IdentityHashMap
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DispatchTaskTest {
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    /**
     * Accepts every config with Status.OK and keeps it, so a test can read what the policy was
     * handed; shutdown only sets shut.
     */
    private class Balancer(val name: String) : ErrorHandler() {
        val accepted = mutableListOf<LoadBalancingConfig>()
        var shut = false
        override fun handleNameResolutionError(status: Status) {}
        override fun accept(config: LoadBalancingConfig): Status { accepted += config; return Status.OK }
        override fun shutdown() { shut = true }
    }

    /**
     * Records each balancer it creates, so a test can find the one the helper installed.
     */
    private class Provider(val name: String) : LoadBalancerProvider() {
        val made = mutableListOf<Balancer>()
        override fun policyName() = name
        override fun newBalancer(helper: BalancerHelper) = Balancer(name).also { made += it }
    }

    private val pickFirst = Provider("pick_first")
    private val roundRobin = Provider("round_robin")
    private val channel = ManagedChannel(Runnable::run, ClientTransport()) { null }
    /**
     * Both providers are registered, and pick_first is the loader's default when a result names no
     * policy.
     */
    private val helper = BalancerHelper(channel, PolicyLoader(PolicyLoader.Registry(listOf(pickFirst, roundRobin)), "pick_first"))
    /**
     * A plain object whose identity ties the listener to the channel; a listener holding another
     * object is ignored, as the last step of the second test shows.
     */
    private val resolver = Any()
    private val listener = ResolveListener(helper, resolver, channel)
    private val address = listOf(AddressGroup(InetSocketAddress.createUnresolved("a", 1)))

    init {
        channel.balancerHelper = helper
        channel.nameResolver = resolver
    }

    /**
     * Builds a result for the single address; attributes go into an IdentityHashMap, so keys are
     * matched by identity.
     */
    private fun resolved(config: ServiceConfig?, vararg attributes: Pair<Any, Any>) =
        ResolvedAddresses(address, Attributes(IdentityHashMap<Any?, Any?>().apply { attributes.forEach { put(it.first, it.second) } }), config)

    @Test
    fun resolutionResultSelectsThePolicyAndServiceConfig() {
        val selector = ConfigSelectorAttr()
        val config = ServiceConfigHolder(null, "throttle", null, PolicyConfig(roundRobin, "rr-config"))
        // The service config names round_robin with its own config and carries a config selector
        // attribute.
        DispatchTask(listener, 14, resolved(ServiceConfig(config, null), ConfigSelectorAttr.KEY to selector), false).run()
        assertEquals(ResolutionStatus.SUCCESS, channel.resolutionState)
        assertSame(config, channel.lastServiceConfig)
        assertEquals("throttle", channel.retryState.throttling)
        assertSame(selector, channel.configSelector.get())
        val balancer = roundRobin.made.single()
        assertSame(balancer, helper.balancer.delegate)
        assertEquals("rr-config", balancer.accepted.single().policyConfig)
        // The config selector stays with the channel; the balancer gets attributes with no data.
        assertTrue(balancer.accepted.single().attributes.data.isEmpty())
        assertTrue(channel.resolver is PickerQueue)

        // Without a policy the loader's default is used, and the old delegate is shut down.
        DispatchTask(listener, 14, resolved(null), false).run()
        // Switching to the default policy shuts down the round_robin balancer.
        assertTrue(balancer.shut)
        assertSame(pickFirst.made.single(), helper.balancer.delegate)
        // A missing service config leaves the channel with EMPTY_CONFIG.
        assertSame(ManagedChannel.EMPTY_CONFIG, channel.lastServiceConfig)
    }

    @Test
    fun invalidFirstServiceConfigFailsTheChannelAndMissingDefaultPolicyInstallsAnErrorPicker() {
        var refreshed = 0
        val retry = ResolutionRetry(ResolutionRetry.RetryScheduler(SyncContext(), scheduler)) { refreshed++ }
        // An error status as the first service config of a fresh channel puts it in ERROR, and no
        // balancer is made.
        DispatchTask(listener, 14, resolved(ServiceConfig(null, Status.UNKNOWN.withDescription("bad")), ResolutionRetry.KEY to ManagedServiceHolder(retry)), false).run()
        assertEquals(ResolutionStatus.ERROR, channel.resolutionState)
        assertTrue(pickFirst.made.isEmpty())

        // An empty registry cannot supply the grpclb default, so the channel goes to
        // TRANSIENT_FAILURE and an ErrorPicker replaces the resolver.
        val noDefault = BalancerHelper(channel, PolicyLoader(PolicyLoader.Registry(emptyList()), "grpclb"))
        channel.balancerHelper = noDefault
        DispatchTask(ResolveListener(noDefault, resolver, channel), 14, resolved(null), false).run()
        assertEquals(ConnectivityState.TRANSIENT_FAILURE, channel.state)
        assertTrue(channel.resolver is ErrorPicker)

        // A listener holding a resolver other than channel.nameResolver is ignored, so pick_first
        // still has made no balancer.
        DispatchTask(ResolveListener(helper, Any(), channel), 14, resolved(null), false).run()
        assertTrue(pickFirst.made.isEmpty())
    }

    private class Transport : ManagedTransport {
        val calls = mutableListOf<String>()
        override fun shutdown(status: Status) { calls += "shutdown" }
        override fun shutdownNow(status: Status) { calls += "now" }
    }

    @Test
    fun transportFailureMovesToTheNextAddressThenBacksOff() {
        val a = InetSocketAddress.createUnresolved("a", 1)
        val b = InetSocketAddress.createUnresolved("b", 1)
        val started = mutableListOf<Any>()
        val states = mutableListOf<ConnectivityState>()
        val sync = SyncContext()
        // One address group holding a and b; the factory records each address it starts a
        // transport for, and the listener records each reported state.
        val pool = SubchannelPool(listOf(AddressGroup(listOf(a, b))), sync, scheduler, { started += it; Transport() }) { states += it.state }
        pool.stateInfo = StateInfo(ConnectivityState.CONNECTING)
        SubchannelPool.startNewTransport(pool)
        val failure = Status.UNAVAILABLE.withDescription("refused")
        // A failure of the pending transport while b is still untried starts a transport on b,
        // with no state reported yet.
        sync.execute(DispatchTask(SubchannelListener(pool, pool.pendingTransport!!), 13, failure, false))
        assertEquals(listOf<Any>(a, b), started)
        // A failure on the last address reports TRANSIENT_FAILURE with that status and schedules a
        // reconnect with a backoff policy.
        sync.execute(DispatchTask(SubchannelListener(pool, pool.pendingTransport!!), 13, failure, false))
        assertEquals(listOf(ConnectivityState.TRANSIENT_FAILURE), states)
        assertSame(failure, pool.stateInfo.status)
        assertNotNull(pool.reconnectTask)
        assertNotNull(pool.reconnectPolicy)

        val active = Transport()
        pool.activeTransport = active
        pool.transports.clear()
        var terminated = false
        pool.onTerminated = Runnable { terminated = true }
        // With an active transport and no others left, this run brings the pool to SHUTDOWN,
        // clears the reconnect task and policy, shuts the active transport down gracefully rather
        // than at once, and runs onTerminated.
        sync.execute(DispatchTask(pool, 12, Status.UNAVAILABLE, false))
        assertEquals(ConnectivityState.SHUTDOWN, pool.stateInfo.state)
        assertNull(pool.reconnectTask)
        assertNull(pool.reconnectPolicy)
        assertEquals(listOf("shutdown"), active.calls)
        assertTrue(terminated)
    }

    @Test
    fun deferredHedgeStartsTheNextAttemptThroughTheDispatcher() {
        val streams = mutableListOf<String>()
        // Stub stream recording "start" or "cancel" when its two methods are called.
        val stream = object : F8.A_2 {
            override fun l(listener: o2_2) { streams += "start" }
            override fun k(status: Status) { streams += "cancel" }
        }
        // The factory hands back the same stub for every attempt, so streams counts the attempts
        // started.
        val call = RetriableStream(Runnable::run, scheduler, RetriableStream.HedgingPolicy(2, 1_000_000_000L), q2_2(10, 5), X_2.Listener {}) { stream }
        DispatchTask(call, 16, e_2(call.lock), false).run()
        // Each run starts one more attempt; after the second no hedge is left scheduled.
        DispatchTask(call, 16, e_2(call.lock), false).run()
        assertEquals(listOf("start", "start"), streams)
        assertEquals(2, call.state.e)
        assertNull(call.scheduledHedging)
    }
}
