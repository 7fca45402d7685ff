package app.bridge2

/** The channel's side of its load balancer; [balancer] picks and holds the policy's delegate. */
class BalancerHelper(@JvmField val channel: ManagedChannel) {
    @JvmField
    val balancer = ConfiguredBalancer(this)
}

/** A balancer that forwards to the [delegate] its policy made. */
class ConfiguredBalancer(@JvmField val helper: BalancerHelper) {
    @JvmField
    var delegate: Any? = null
}
