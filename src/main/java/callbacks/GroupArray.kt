package callbacks

import media.MediaTrackGroup

/** The track groups of a media period. */
class GroupArray(private val groups: Array<MediaTrackGroup?>) {
    @JvmField
    val length = groups.size

    fun get(index: Int): MediaTrackGroup? = groups[index]
}
