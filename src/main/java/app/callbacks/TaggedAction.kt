package app.callbacks

import app.render.FrameProcessor

/** Kind 9: request [argument] of processor [target] was cancelled; its frames are no longer drawn. */
class TaggedAction(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 9) (target as FrameProcessor).cancelled.add(argument as PendingSurface)
    }
}
