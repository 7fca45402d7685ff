package media

/** Tracks of one kind that carry the same content. */
class MediaTrackGroup(@JvmField val id: String, @JvmField val formats: List<FormatInfo>)
