/*
 * Wraps a string-list serializer in a JSON transforming serializer that overrides neither
 * transform hook, so lists pass through unchanged via the shared INSTANCE.
 */
package app.consent3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonTransformingSerializer

class ConsentDefaults(serializer: KSerializer<List<Any?>>) : JsonTransformingSerializer<List<Any?>>(serializer) {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val INSTANCE = ConsentDefaults(ListSerializer(String.serializer()) as KSerializer<List<Any?>>)
    }
}
