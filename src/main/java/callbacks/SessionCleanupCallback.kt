package callbacks

import com.google.common.util.concurrent.FutureCallback
import recording.EncoderSession
import recording.EncoderSessionState

/** Releases [session] when its configuration fails; [kind] names the step. */
class SessionCleanupCallback(private val session: EncoderSession, private val kind: Int) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {}

    override fun onFailure(t: Throwable) {
        session.state = EncoderSessionState.RELEASED
        session.videoEncoder?.releaseInternal()
        session.releasedCompleter?.set(null)
    }
}
