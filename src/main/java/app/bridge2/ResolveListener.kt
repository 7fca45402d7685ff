package app.bridge2

import app.async.TaskDispatcher
import app.rpc.Status

/** Takes the results and errors of [resolver] for [channel], through the balancer [helper]. */
class ResolveListener(
    @JvmField val helper: BalancerHelper,
    @JvmField val resolver: Any?,
    @JvmField val channel: ManagedChannel,
) {
    /** Takes a resolution error in the channel's sync context. */
    fun handleError(error: Status) = TaskDispatcher(error, this, 13).run()
}
