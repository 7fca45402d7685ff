package channel

/** The sink of one open event stream; [owner] is the stream handler that opened it. */
class ChannelSink(@JvmField val owner: Any?)
