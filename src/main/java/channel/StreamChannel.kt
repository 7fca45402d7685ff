package channel

/** A named event channel and the codec of its calls. */
class StreamChannel(@JvmField val name: String, @JvmField val codec: StandardCodec)
