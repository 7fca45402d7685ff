package recording

/** What the video encoder is to produce. */
class RecordingSpec(@JvmField val mimeType: String, @JvmField val bitRate: Int, @JvmField val frameRate: Int)
