package playback

import callbacks.ContinuousLoader
import callbacks.GroupArray

/** One stream of a [MultiStreamPeriod]; its track groups are known once it is prepared. */
class StreamWrapper : ContinuousLoader {
    private var groups: GroupArray? = null

    val trackGroups: GroupArray
        get() = groups!!

    fun prepared(groups: GroupArray) {
        this.groups = groups
    }

    fun assertPrepared() {
        check(groups != null) { "stream is not prepared" }
    }
}
