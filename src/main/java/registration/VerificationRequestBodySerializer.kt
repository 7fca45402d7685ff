/*
 * Converts VerificationRequestBody to and from a kotlinx.serialization format using a five-element
 * descriptor. projectId, userId and deviceName are strings, and accessId and mpinId are nullable
 * strings. Decoding accepts elements in any order, tracks each one seen in a five-bit mask, and
 * throws if any index is absent. So a key holding null is accepted, but an omitted key is not.
 * Encoding always writes all five elements in index order, which matches what decoding demands.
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

// Serializer for VerificationRequestBody; every field must be present, accessId and mpinId may be null.
@OptIn(InternalSerializationApi::class)
internal object VerificationRequestBodySerializer : GeneratedSerializer<VerificationRequestBody> {

    /**
     * The indices 0 to 4 assigned here are the ones deserialize switches on and serialize writes;
     * reordering the addElement calls would shift every field.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.miracl.trust.registration.VerificationRequestBody", this, 5).apply {
            addElement("projectId", false)
            addElement("userId", false)
            addElement("deviceName", false)
            addElement("accessId", false)
            addElement("mpinId", false)
        }

    /**
     * The order must follow the descriptor, so the two nullable serializers sit at indices 3 and
     * 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val s = String.serializer()
        return arrayOf(s, s, s, s.nullable, s.nullable)
    }

    override fun deserialize(decoder: Decoder): VerificationRequestBody {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var projectId: String? = null
        var userId: String? = null
        var deviceName: String? = null
        var accessId: String? = null
        var mpinId: String? = null
        // Bit i marks element i; input with only projectId, userId and deviceName yields 0b00111,
        // and the check below then throws.
        var seenMask = 0
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { projectId  = composite.decodeStringElement(desc, 0); seenMask = seenMask or 0b00001 }
                1 -> { userId     = composite.decodeStringElement(desc, 1); seenMask = seenMask or 0b00010 }
                2 -> { deviceName = composite.decodeStringElement(desc, 2); seenMask = seenMask or 0b00100 }
                // The nullable decode lets an explicit null be read for accessId without failing,
                // and its bit is still set, so the field counts as present.
                3 -> { accessId   = composite.decodeNullableSerializableElement(desc, 3, String.serializer(), accessId); seenMask = seenMask or 0b01000 }
                4 -> { mpinId     = composite.decodeNullableSerializableElement(desc, 4, String.serializer(), mpinId); seenMask = seenMask or 0b10000 }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Masking with 0b11111 keeps only the five known bits before comparing them to the full
        // set.
        if (seenMask and 0b11111 != 0b11111) {
            throwMissingFieldException(seenMask, 0b11111, desc)
        }
        // The three non-null assertions hold, because the mask check proved that those indices
        // were decoded as non-null strings.
        return VerificationRequestBody(
            projectId = projectId!!,
            userId = userId!!,
            deviceName = deviceName!!,
            accessId = accessId,
            mpinId = mpinId
        )
    }

    override fun serialize(encoder: Encoder, value: VerificationRequestBody) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeStringElement(desc, 0, value.projectId)
        composite.encodeStringElement(desc, 1, value.userId)
        composite.encodeStringElement(desc, 2, value.deviceName)
        val s = String.serializer()
        composite.encodeNullableSerializableElement(desc, 3, s, value.accessId)
        composite.encodeNullableSerializableElement(desc, 4, s, value.mpinId)
        composite.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
