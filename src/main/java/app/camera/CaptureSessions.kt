package app.camera

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Builds capture sessions on [executor]. */
class CaptureSessionBuilder(@JvmField val executor: Executor)

/** Opens a capture session: [begin] starts it, [resultFuture] completes once it is open. */
interface CaptureSessionOpener {
    fun begin()

    fun resultFuture(): ListenableFuture<*>
}

/** A capture session whose surfaces are being fetched. */
interface SurfaceSession
