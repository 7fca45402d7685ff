package network.exception

import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/** The error body of a failed workflow call: its message and error type. */
@Serializable(with = IxsafenHttpExceptionSerializer::class)
class IxsafenHttpException(override val message: String, val type: String) : Exception(message) {
    /** Made by the serializer: [seen] has bit 0 for message and bit 1 for type; both are required. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    constructor(seen: Int, message: String?, type: String?) : this(message ?: "", type ?: "") {
        if (seen and 3 != 3) throwMissingFieldException(seen, 3, IxsafenHttpExceptionSerializer.descriptor)
    }
}
