package app.rpc

/** A load balancer: given addresses to balance over, told of name-resolution errors. */
abstract class ErrorHandler {
    abstract fun handleNameResolutionError(status: Status)

    /** Takes new addresses; a non-OK status asks the resolver to try again. */
    abstract fun accept(config: LoadBalancingConfig): Status

    abstract fun shutdown()

    companion object {
        /** The attribute under which a balancer finds the health-check config. */
        @JvmField
        val CONFIG_KEY = Any()
    }
}
