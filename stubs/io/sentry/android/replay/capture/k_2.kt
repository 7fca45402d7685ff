// Stand-in for Sentry's (obfuscated) replay capture segments: a segment result (m_2), a created segment (k_2) with its replay (a.v), a capturer's queue of segments (h_2, w) and the hub they go to (t), a buffered capture (q_2).
package io.sentry.android.replay.capture

open class m_2

class k_2(@JvmField val a: Replay) : m_2() {
    /** v the replay's id. */
    class Replay(@JvmField val v: Any?)

    companion object {
        /** Sends the segment to the hub: here, adds it to the hub's list. */
        @JvmStatic
        fun a(segment: k_2, hub: MutableList<Any?>) {
            hub.add(segment)
        }
    }
}

class h_2(@JvmField val t: MutableList<Any?> = mutableListOf()) {
    @JvmField val w: ArrayDeque<Any?> = ArrayDeque()
}

class q_2(@JvmField val t: MutableList<Any?> = mutableListOf())
