/*
 * Converts DocumentCaptureCompleteTaskRequest to and from a structure holding one required
 * element, medias, a list of Media. Decoding loops over element indices until DECODE_DONE, marks
 * each read element in a bit mask, and fails if medias never appeared. The file-level suppression
 * permits the internal library calls used here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package workflow.network

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@InternalSerializationApi
public object DocumentCaptureCompleteTaskRequestSerializer : GeneratedSerializer<DocumentCaptureCompleteTaskRequest> {
  /**
   * The single element sits at index 0, the index both deserialize and serialize use.
   */
  public override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("com.ixsafen.workflow.internal.network.DocumentCaptureCompleteTaskRequest") {
    element("medias", ListSerializer(Media.serializer()).descriptor)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ListSerializer(Media.serializer()))

  public override fun deserialize(decoder: Decoder): DocumentCaptureCompleteTaskRequest {
    val `input` = decoder.beginStructure(descriptor)
    val mediasSerializer = ListSerializer(Media.serializer())
    var medias: List<Media>? = null
    // Bit 0 marks medias as read; an input with no medias key leaves it 0, so the check below
    // throws.
    var bitMask0 = 0
    loop@while(true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          medias = input.decodeSerializableElement(descriptor, 0, mediasSerializer, medias)
          bitMask0 = bitMask0 or 0b1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // "medias" is a required element
    if ((bitMask0 and 0b1) != 0b1) {
      throwMissingFieldException(bitMask0, 0b1, descriptor)
    }
    // The non-null assertion cannot fail here because the bit check above guarantees medias was
    // assigned.
    return DocumentCaptureCompleteTaskRequest(medias!!)
  }

  public override fun serialize(encoder: Encoder, `value`: DocumentCaptureCompleteTaskRequest) {
    val `output` = encoder.beginStructure(descriptor)
    output.encodeSerializableElement(descriptor, 0, ListSerializer(Media.serializer()), value.medias)
    output.endStructure(descriptor)
  }

  /**
   * There are no type parameters, so no serializers are needed for them.
   */
  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
