package playback

import callbacks.GroupArray

/** A media period made of several streams; prepared once every stream is. */
class MultiStreamPeriod(@JvmField val streamWrappers: List<StreamWrapper>, @JvmField val callback: Callback) {
    interface Callback {
        fun onPrepared(period: MultiStreamPeriod)

        fun onContinueLoadingRequested(period: MultiStreamPeriod)
    }

    @JvmField
    var pendingPrepareCount = streamWrappers.size
    @JvmField
    var trackGroups: GroupArray? = null
}
