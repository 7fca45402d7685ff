package app.bridge2

import app.rpc.ErrorHandler
import app.rpc.LoadBalancerProvider
import app.rpc.LoadBalancingConfig
import app.rpc.Status

/** Finds load-balancing policies by name; [defaultPolicy] is used when a config names none. */
class PolicyLoader(@JvmField val registry: Registry, @JvmField val defaultPolicy: String) {
    class Registry(private val providers: List<LoadBalancerProvider>) {
        fun getProvider(name: String): LoadBalancerProvider? = providers.firstOrNull { it.policyName() == name }
    }
}

/** A chosen policy and its raw config. */
class PolicyConfig(@JvmField val provider: LoadBalancerProvider, @JvmField val config: Any?)

class PolicyNotFoundException(message: String) : Exception(message)

/** The balancer in place while no policy could be loaded: it does nothing. */
class NoopBalancer : ErrorHandler() {
    override fun handleNameResolutionError(status: Status) {}

    override fun accept(config: LoadBalancingConfig): Status = Status.OK

    override fun shutdown() {}
}

/** A picker that leaves every request waiting until a real picker comes. */
class PickerQueue : ManagedChannel.Resolver {
    override fun resolve(request: ResolveRequest): Any? = null
}

/** A service config as the channel applies it. */
class ServiceConfigHolder(
    private val selector: Any?,
    @JvmField val throttling: Any?,
    @JvmField val healthConfig: Any?,
    @JvmField val balancingConfig: Any?,
) {
    fun defaultSelector(): Any? = selector
}
