// Stand-in for Sentry replay's obfuscated capture strategy (d_2): the current segment number (j/l) and segment start (m).
package io.sentry.android.replay.capture

import java.util.Date

class d_2 {
    private var segment = 0

    @JvmField
    var segmentTimestamp: Date? = null

    fun j(): Int = segment

    fun l(value: Int) {
        segment = value
    }

    fun m(timestamp: Date) {
        segmentTimestamp = timestamp
    }
}
