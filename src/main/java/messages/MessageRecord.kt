package messages

/** A media event message: scheme, value, duration, id and payload. */
class MessageRecord(
    @JvmField val schemeId: String,
    @JvmField val value: String?,
    @JvmField val durationMs: Long,
    @JvmField val id: Long,
    @JvmField val payload: ByteArray,
)
