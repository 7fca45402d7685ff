package channel

import io.flutter.plugin.common.BinaryMessenger

/** A named event channel on [messenger] and the codec of its calls and events. */
class StreamChannel(@JvmField val messenger: BinaryMessenger, @JvmField val name: String, @JvmField val codec: StandardCodec)
