/*
 * Converts ConfirmationResponse to and from any kotlinx.serialization format using a three-element
 * descriptor in fixed order. deserialize reads elements in whatever order the decoder reports
 * them. It records each index it sees in a bit mask and fails if any of the three is absent, even
 * though accessId may carry a null value. serialize writes all three in index order, so its output
 * always contains every key that deserialize requires.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package registration

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// Serializer for ConfirmationResponse; every field must be present, accessId may be null.
@OptIn(InternalSerializationApi::class)
internal object ConfirmationResponseSerializer : GeneratedSerializer<ConfirmationResponse> {

    /**
     * The element names and indices here must match the when branches in deserialize and the
     * indices used in serialize; marking all three as non-optional is what
     * throwMissingFieldException reports against.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.miracl.trust.registration.ConfirmationResponse", this, 3).apply {
            addElement("projectId", false)
            addElement("actToken", false)
            addElement("accessId", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val s = String.serializer()
        return arrayOf(s, s, s.nullable)
    }

    override fun deserialize(decoder: Decoder): ConfirmationResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var projectId: String? = null
        var actToken: String? = null
        var accessId: String? = null
        // Bit i is set once element i has been read; for example, input lacking actToken leaves
        // the mask at 0b101.
        var seenMask = 0
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { projectId = composite.decodeStringElement(desc, 0); seenMask = seenMask or 0b001 }
                1 -> { actToken  = composite.decodeStringElement(desc, 1); seenMask = seenMask or 0b010 }
                2 -> { accessId  = composite.decodeNullableSerializableElement(desc, 2, String.serializer(), accessId); seenMask = seenMask or 0b100 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // This runs after endStructure, so the whole object is consumed before a missing field is
        // reported.
        if (seenMask and 0b111 != 0b111) {
            throwMissingFieldException(seenMask, 0b111, desc)
        }
        // These non-null assertions cannot fail, because the mask check above proved that indices
        // 0 and 1 were decoded, and decodeStringElement returns a non-null String.
        return ConfirmationResponse(projectId = projectId!!, actToken = actToken!!, accessId = accessId)
    }

    override fun serialize(encoder: Encoder, value: ConfirmationResponse) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.projectId)
        composite.encodeStringElement(desc, 1, value.actToken)
        composite.encodeNullableSerializableElement(desc, 2, String.serializer(), value.accessId)
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
