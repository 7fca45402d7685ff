package app.rpc

import app.bridge2.BalancerHelper
import app.bridge2.ManagedChannel
import app.bridge2.ResolveRequest

/** A parsed service config, or the error that parsing it gave. */
class ServiceConfig(@JvmField val config: Any?, @JvmField val error: Status?)

/** What a name resolver found: server address groups, attributes and service config. */
class ResolvedAddresses(@JvmField val addresses: List<*>, @JvmField val attributes: Attributes, @JvmField val config: ServiceConfig?)

/** Receives a name resolver's outcome. */
interface SavedListener {
    fun onError(error: Status)

    fun onResult(result: ResolvedAddresses)
}

/** A config selector that a name resolver hands in through the attributes under [KEY]. */
open class ConfigSelectorAttr {
    companion object {
        @JvmField
        val KEY = Any()
    }
}

/** What a load balancer is given: the addresses, their attributes and its policy's config. */
class LoadBalancingConfig(@JvmField val addresses: List<*>, @JvmField val attributes: Attributes, @JvmField val policyConfig: Any?)

/** Makes the balancers of one load-balancing policy. */
abstract class LoadBalancerProvider {
    abstract fun policyName(): String

    abstract fun newBalancer(helper: BalancerHelper): ErrorHandler
}

/** A picker that fails every request with [status]. */
class ErrorPicker(@JvmField val status: Status, @JvmField val kind: Int) : ManagedChannel.Resolver {
    override fun resolve(request: ResolveRequest): Any = IllegalStateException(status.toString())
}

/** Headers that came with a connection failure. */
class ConnectionError

/** A transport's state update. */
class StateUpdate
