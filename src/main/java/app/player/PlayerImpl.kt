package app.player

import app.source.SourceInfo

/** The player's view of its media source. */
class PlayerImpl {
    var sourceInfo: SourceInfo? = null
        private set

    fun onSourceInfo(info: SourceInfo?) {
        sourceInfo = info
    }
}
