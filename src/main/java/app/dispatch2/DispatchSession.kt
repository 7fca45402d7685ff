package app.dispatch2

import app.dispatch.RtspSession
import app.dispatch.RtspUtil
import io.sentry.internal.debugmeta.c_2

/**
 * Takes in what the replies to a session's requests bring: the description, the server's
 * methods, the session id, the play range and track info. [host] is the session (or the player
 * whose settings change).
 */
class DispatchSession(@JvmField val host: Any?) {
    var description: ResponseBundle? = null
        private set
    var publicMethods: List<*> = emptyList<Any>()
        private set
    var playbackInfo: c_2? = null
        private set
    var acknowledged = 0
        private set

    fun onDescriptionReceived(bundle: ResponseBundle) {
        description = bundle
    }

    fun onPublicMethodsReceived(holder: TaggedHolder) {
        publicMethods = holder.secondary as List<*>
    }

    fun onAcknowledged() {
        acknowledged++
    }

    fun onPlaybackInfoReceived(info: c_2) {
        playbackInfo = info
    }

    /** Later requests carry the session id. */
    fun onSessionReceived(holder: TaggedHolder) {
        (host as RtspSession).sessionId = (holder.secondary as RtspUtil.SessionHeader).id
    }
}
