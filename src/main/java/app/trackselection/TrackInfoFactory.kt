package app.trackselection

import app.tracks.FormatGroup
import com.google.common.collect.ImmutableList

/** Describes each track of a group for the selector. */
fun interface TrackInfoFactory {
    fun create(groupIndex: Int, group: FormatGroup, support: IntArray): ImmutableList<*>
}
