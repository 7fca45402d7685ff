package app.callbacks

import app.render.FrameProcessor

/** Kind 9: request [b] of processor [a] was cancelled; its frames are no longer drawn. */
class TaggedAction(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 9) (a as FrameProcessor).cancelled.add(b as PendingSurface)
    }
}
