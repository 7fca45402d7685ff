package app.support

import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.upload.Captures

/** The host's listener and the captures that the flow's steps have completed so far. */
class HostCallbacks(val listener: Ixsafen.IxsafenResultListener) {
    @Volatile
    var captures = Captures()

    companion object {
        /** The workflow finished: the host receives the captures. */
        @JvmStatic
        fun dispatch(host: HostCallbacks) = host.listener.userCompleted(host.captures)
    }
}
