package app.registry

/** An entry of a [Registry] that can be cancelled. */
open class Cancellable {
    @JvmField
    var cancelled = false
}

class Registry {
    @JvmField
    val entries = LinkedHashSet<Cancellable>()
}
