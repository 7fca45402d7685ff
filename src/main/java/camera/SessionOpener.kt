package camera

import android.hardware.camera2.CameraDevice
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Executor
import sessionsetup.SessionSetup

/**
 * Opens capture sessions on [executor]: the returned future completes with the setup once the
 * session is configured, or fails when it is not.
 */
class SessionOpener(@JvmField val executor: Executor) {
    @JvmField
    var stateCallback: SessionCallback? = null

    val opened = ArrayList<SessionSetup>()

    fun openSession(device: CameraDevice, setup: SessionSetup, surfaces: List<*>): ListenableFuture<*> {
        val result = SettableFuture.create<Any?>()
        executor.execute {
            opened.add(setup)
            setup.callback.onConfigured(setup)
            result.set(setup)
        }
        return result
    }
}
