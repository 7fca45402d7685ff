package app.bridge

import app.data.Repository

/** Makes the service that a lazy holder keeps; kind 11 is ServiceHolder's repository. */
class ServiceFactory(@JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any = Repository()
}
