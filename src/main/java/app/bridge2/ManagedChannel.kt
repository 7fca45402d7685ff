package app.bridge2

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A channel that hands out transports: [resolver] picks one for a request, [fallback] takes the
 * request while there is no picker yet or after shutdown. Leaving idle mode installs the picker
 * that [pickerSource] makes.
 */
class ManagedChannel(
    @JvmField val executor: Executor,
    @JvmField val fallback: SigningErrorCompanion,
    private val pickerSource: () -> Resolver?,
) {
    fun interface Resolver {
        fun resolve(request: ResolveRequest): Any?
    }

    @Volatile
    @JvmField
    var resolver: Resolver? = null

    @JvmField
    val shutdown = AtomicBoolean(false)

    fun exitIdleMode() {
        if (!shutdown.get() && resolver == null) {
            resolver = pickerSource()
        }
    }
}
