/*
 * Converts SelfieTaskConfig to and from a structure with one required Boolean element, show_intro.
 * Decoding reads indices until DECODE_DONE, sets bit 0 when show_intro is seen, and throws if it
 * is absent, so the false initial value is never returned for missing input; any other index
 * raises UnknownFieldException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package workflow.network

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@InternalSerializationApi
public object SelfieTaskConfigSerializer : GeneratedSerializer<SelfieTaskConfig> {
  /**
   * Serial name show_intro maps to the property showIntro through element index 0.
   */
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.ixsafen.workflow.internal.network.SelfieTaskConfig") {
    element("show_intro", Boolean.serializer().descriptor)
  }

  public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

  public override fun deserialize(decoder: Decoder): SelfieTaskConfig {
    val `input` = decoder.beginStructure(descriptor)
    // Placeholder only: the required-field check below throws before it could be returned unset.
    var showIntro = false
    // Example: an empty structure leaves bitMask0 at 0, and 0 and 0b1 is 0, not 0b1, so decoding
    // fails.
    var bitMask0 = 0
    loop@while(true) {
      val index = input.decodeElementIndex(descriptor)
      when(index) {
        CompositeDecoder.DECODE_DONE -> break@loop
        0 -> {
          showIntro = input.decodeBooleanElement(descriptor, 0)
          bitMask0 = bitMask0 or 0b1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // "show_intro" is a required element
    if ((bitMask0 and 0b1) != 0b1) {
      throwMissingFieldException(bitMask0, 0b1, descriptor)
    }
    return SelfieTaskConfig(showIntro)
  }

  public override fun serialize(encoder: Encoder, `value`: SelfieTaskConfig) {
    val `output` = encoder.beginStructure(descriptor)
    // Always writes show_intro, so decoding this output satisfies the required check.
    output.encodeBooleanElement(descriptor, 0, value.showIntro)
    output.endStructure(descriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
