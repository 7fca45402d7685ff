/*
 * Each instance yields, on demand, the serial descriptor of one JSON element type.
 */
package app.bridge

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** Supplies the descriptor of one JSON element type, chosen by [kind] (3 to 7). */
class DescriptorProvider(@JvmField val kind: Int) : Function0<SerialDescriptor> {
    /**
     * Kinds 3 to 6 are matched directly; any other value, 7 included, falls through to JsonArray.
     */
    override fun invoke(): SerialDescriptor = when (kind) {
        3 -> JsonPrimitive.serializer().descriptor
        4 -> JsonNull.serializer().descriptor
        // Kind 5 builds a new string primitive descriptor named JsonLiteral instead of taking one
        // from a serializer.
        5 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        6 -> JsonObject.serializer().descriptor
        else -> JsonArray.serializer().descriptor
    }
}
