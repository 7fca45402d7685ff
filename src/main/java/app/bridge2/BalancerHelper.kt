package app.bridge2

import app.rpc.ConnectivityState

/** The channel's side of its load balancer; [balancer] picks and holds the policy's delegate. */
class BalancerHelper(@JvmField val channel: ManagedChannel, loader: PolicyLoader) {
    @JvmField
    val balancer = ConfiguredBalancer(this, loader)

    /** Installs [picker] as the channel's and moves the channel to [state]. */
    fun updateState(state: ConnectivityState, picker: ManagedChannel.Resolver) {
        channel.resolver = picker
        channel.state = state
    }
}

/** A balancer that forwards to the [delegate] that its policy's provider made. */
class ConfiguredBalancer(@JvmField val helper: BalancerHelper, @JvmField val loader: PolicyLoader) {
    @JvmField
    var delegate: Any? = NoopBalancer()

    @JvmField
    var delegateProvider: Any? = null
}
