/*
 * Exposes one single-argument function whose kind picks the operation: null checks and identity
 * used by the sequence helpers, dispatcher lookups in a coroutine context, serializer lookup for a
 * class, descriptor building for JSON elements, JSON entry formatting, and several type checks
 * that return Unit. Each branch first casts its argument, so the caller must pair each kind with a
 * matching value.
 */
package app.sequences

import app.bridge.DescriptorProvider
import app.events.EventPayload
import app.results.DefaultResult
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializerOrNull

/**
 * Shared single-argument function; [kind] selects the operation applied to the argument.
 */
@OptIn(InternalSerializationApi::class)
class SelectorFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * A value of the wrong type for its kind throws ClassCastException, even in the branches that
     * then ignore it.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // mapNotNull passes this null test to FilteringSequence together with false.
            0 -> value == null
            1 -> value
            // Returns the element when it is a CoroutineDispatcher and null otherwise; kind 3 does
            // the same for ExecutorCoroutineDispatcher.
            2 -> {
                val element = value as CoroutineContext.Element
                element as? CoroutineDispatcher
            }
            3 -> {
                val element = value as CoroutineContext.Element
                element as? kotlinx.coroutines.ExecutorCoroutineDispatcher
            }
            4 -> {
                val kClass = value as KClass<Any>
                // The polymorphic serializer is a fallback used only when no serializer was found
                // and the class is an interface. Otherwise the result is null.
                var serializer: KSerializer<*>? = kClass.serializerOrNull()
                if (serializer == null) {
                    serializer = if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                }
                serializer
            }
            // Uses the same lookup as kind 4, but wraps a found serializer with nullable so that
            // null values can also be encoded and decoded.
            5 -> {
                val kClass = value as KClass<Any>
                var serializer: KSerializer<*>? = kClass.serializerOrNull()
                if (serializer == null) {
                    serializer = if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
                }
                // When no serializer exists, null is returned and nullable is never read.
                if (serializer != null) (serializer as KSerializer<Any>).nullable else null
            }
            // Kinds 6, 11, 12 and higher only check the argument's type and return Unit.
            6 -> {
                value as ClassSerialDescriptorBuilder
                Unit
            }
            // Adds five elements in this order, so their indexes run from 0 for JsonPrimitive to 4
            // for JsonArray, each taking its descriptor from ba.k_2 with a DescriptorProvider of
            // kind 3 through 7.
            7 -> {
                val builder = value as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", ba.k_2(DescriptorProvider(3)))
                builder.element("JsonNull", ba.k_2(DescriptorProvider(4)))
                builder.element("JsonLiteral", ba.k_2(DescriptorProvider(5)))
                builder.element("JsonObject", ba.k_2(DescriptorProvider(6)))
                builder.element("JsonArray", ba.k_2(DescriptorProvider(7)))
                Unit
            }
            // For key a and element JsonPrimitive(1), the result is "a":1, with the key in quotes.
            8 -> {
                val entry = value as Map.Entry<*, *>
                val str = entry.key as String
                val jsonElement = entry.value as JsonElement
                // The result is the key as a quoted JSON string, then ':', then the element's
                // string form.
                val sb = StringBuilder()
                sb.append(JsonPrimitive(str))
                sb.append(':')
                sb.append(jsonElement)
                sb.toString()
            }
            // The list contents are not read; every list yields DefaultResult.
            9 -> {
                value as List<*>
                DefaultResult
            }
            // Returns the text as a String, whatever kind of CharSequence was passed.
            10 -> (value as CharSequence).toString()
            11 -> {
                value as EventPayload
                Unit
            }
            12 -> {
                value as EventPayload
                Unit
            }
            else -> {
                value as EventPayload
                Unit
            }
        }
    }
}
