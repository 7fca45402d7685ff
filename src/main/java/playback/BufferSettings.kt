package playback

/** How much a player buffers: the number of segments, the playback speed and whether it rebuffers. */
class BufferSettings(@JvmField val segments: Int, @JvmField val speed: Float, @JvmField val rebuffering: Boolean)
