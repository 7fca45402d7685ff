/*
 * Converts IxsafenHttpException to and from a structure of two string elements, "message" then
 * "type", through kotlinx.serialization's format-independent Encoder and Decoder. The init block
 * builds the descriptor that both directions use for element names and indexes. childSerializers
 * tells the framework that each element is a plain String. Decoding takes elements in whatever
 * order the format yields them, then passes a presence mask and both values to the exception's
 * constructor.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package network.exception

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object IxsafenHttpExceptionSerializer : GeneratedSerializer<IxsafenHttpException> {
    override val descriptor: SerialDescriptor

    init {
        // The element order fixed here must match the index constants 0 and 1 used in deserialize
        // and serialize, and adding an element means raising the count of 2.
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "com.ixsafen.android.sdk.workflow.internal.network.IxsafenHttpException", this, 2
        )
        // The false argument marks each element as not optional.
        serialDescriptor.addElement("message", false)
        serialDescriptor.addElement("type", false)
        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): IxsafenHttpException {
        var message: String? = null
        var type: String? = null
        // Bit 0 is set once "message" was read, bit 1 once "type" was read
        var bitMask = 0

        decoder.beginStructure(descriptor).also { composite ->
            var input = composite.decodeElementIndex(descriptor)

            // The loop keys on the returned index, not on position, so elements may arrive in any
            // order; any index other than 0 or 1 aborts decoding.
            while (input != CompositeDecoder.DECODE_DONE) {
                when (input) {
                    0 -> {
                        message = composite.decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 1
                    }
                    1 -> {
                        type = composite.decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 2
                    }
                    else -> throw UnknownFieldException(input)
                }
                input = composite.decodeElementIndex(descriptor)
            }

            // endStructure has to follow the last read so the format can consume the end of the
            // structure.
            composite.endStructure(descriptor)
        }

        // A field that never appears stays null with its bit clear; for example, input holding
        // only "message" gives mask 1 and a null type.
        return IxsafenHttpException(bitMask, message, type)
    }

    override fun serialize(encoder: Encoder, value: IxsafenHttpException) {
        with(value) {
            encoder.beginStructure(descriptor).also { composite ->
                composite.encodeStringElement(descriptor, 0, message)
                composite.encodeStringElement(descriptor, 1, type)
            }.endStructure(descriptor)
        }
    }

    /**
     * The type has no type parameters, so there are none to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
