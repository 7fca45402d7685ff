package app.sequences

import app.bridge.DescriptorProvider
import app.events.EventPayload
import app.results.DefaultResult
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.JsonElement

/**
 * Shared single-argument function; [kind] selects the operation applied to the argument.
 */
class SelectorFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * Kinds 11, 12 and any kind above 12 only check that the value is an EventPayload and return
     * Unit. A value of another type throws.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // mapNotNull uses this null test to drop null results.
            0 -> value == null
            1 -> value
            2 -> {
                val element = value as CoroutineContext.Element
                // Uses as? so that an element that is not a dispatcher gives null instead of
                // throwing.
                element as? CoroutineDispatcher
            }
            3 -> {
                val element = value as CoroutineContext.Element
                element as? kotlinx.coroutines.c_2
            }
            4 -> {
                val kClass = value as KClass<Any>
                // The polymorphic serializer is a fallback used only when no serializer was found
                // and aa.e0.g accepts the class. Otherwise the result is null.
                var serializer: KSerializer<*>? = D.t_2.w(kClass)
                if (serializer == null) {
                    serializer = if (aa.e0.g(kClass)) PolymorphicSerializer(kClass) else null
                }
                serializer
            }
            5 -> {
                val kClass = value as KClass<Any>
                var serializer: KSerializer<*>? = D.t_2.w(kClass)
                if (serializer == null) {
                    serializer = if (aa.e0.g(kClass)) PolymorphicSerializer(kClass) else null
                }
                // When no serializer exists, null is returned and M2.a.u is never called.
                if (serializer != null) M2.a.u(serializer) else null
            }
            6 -> {
                value as Y9.a
                Unit
            }
            7 -> {
                val builder = value as Y9.a
                // Registers the five JSON element names in a fixed order, each with its own
                // DescriptorProvider kind.
                Y9.a.a(builder, "JsonPrimitive", ba.k_2(DescriptorProvider(3)))
                Y9.a.a(builder, "JsonNull", ba.k_2(DescriptorProvider(4)))
                Y9.a.a(builder, "JsonLiteral", ba.k_2(DescriptorProvider(5)))
                Y9.a.a(builder, "JsonObject", ba.k_2(DescriptorProvider(6)))
                Y9.a.a(builder, "JsonArray", ba.k_2(DescriptorProvider(7)))
                Unit
            }
            8 -> {
                val entry = value as Map.Entry<*, *>
                val str = entry.key as String
                val jsonElement = entry.value as JsonElement
                // The result is the key as written by ca.E_2.a, then ':', then the element's
                // string form.
                val sb = StringBuilder()
                ca.E_2.a(sb, str)
                sb.append(':')
                sb.append(jsonElement)
                sb.toString()
            }
            9 -> {
                // The list is only type-checked; the result is always DefaultResult.
                value as List<*>
                DefaultResult
            }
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
