package app.bridge2

/** Takes the results and errors of [resolver] for [channel], through the balancer [helper]. */
class ResolveListener(
    @JvmField val helper: BalancerHelper,
    @JvmField val resolver: Any?,
    @JvmField val channel: ManagedChannel,
)
