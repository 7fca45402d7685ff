/*
 * Shows that CallbackMapper, built from a target and a role number, acts as a function whose
 * result depends on that number. Depending on the role it adds serial descriptor elements or
 * annotations, renders text, or passes a Result on as a ResultWrapper. Every test builds a mapper,
 * invokes it directly and checks only the value it produces.
 */
package app.bridge

import kotlin.reflect.KTypeProjection
import kotlin.reflect.typeOf
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CallbackMapperTest {
    @Serializable
    class Point(val x: Int, val label: String)

    /**
     * Calls a role-5 mapper on the descriptor for each index from 0 until count. The assertions
     * show it yields "name: serial name" for each element.
     */
    private fun elements(descriptor: Any, count: Int) = (0 until count).map { CallbackMapper(descriptor, 5)(it) }

    @Test
    fun descriptorRolesBuildTheElementsAndAnnotations() {
        val polymorphic = buildClassSerialDescriptor("kotlinx.serialization.Polymorphic") {
            // Invoked inside the builder with the builder as its argument, so the elements it adds
            // belong to the descriptor being built.
            CallbackMapper(PolymorphicSerializer(Any::class), 4)(this)
        }
        assertEquals(listOf("type: kotlin.String", "value: kotlinx.serialization.Polymorphic<Any>"), elements(polymorphic, 2))

        val triple = buildClassSerialDescriptor("kotlin.Triple") {
            CallbackMapper(W9.a(String.serializer(), Int.serializer(), Boolean.serializer()), 8)(this)
        }
        assertEquals(listOf("first: kotlin.String", "second: kotlin.Int", "third: kotlin.Boolean"), elements(triple, 3))

        val marker = Deprecated("kept")
        // The mapper's annotation list is expected to become the descriptor's annotations.
        assertEquals(listOf(marker), buildClassSerialDescriptor("kotlin.Unit") { CallbackMapper(aa.b0_2(listOf(marker)), 6)(this) }.annotations)
        val contextual = buildClassSerialDescriptor("kotlinx.serialization.ContextualSerializer") {
            // Annotations set before the call are expected to end up as an empty list in this
            // role.
            annotations = listOf(marker)
            CallbackMapper(W9.a(String.serializer(), null, null), 3)(this)
        }
        assertEquals(listOf<Annotation>(), contextual.annotations)
    }

    @Test
    fun toStringRolesGiveTheTexts() {
        // Element 1 of Point is label, shown with its serial name kotlin.String.
        assertEquals("label: kotlin.String", CallbackMapper(serializer<Point>().descriptor, 7)(1))

        val self = ArrayList<Any?>()
        val collection = object : AbstractCollection<Any?>() {
            override val size get() = self.size
            override fun iterator() = self.iterator()
        }
        // self now contains the collection that views self, so a plain toString would recurse. The
        // mapper must print "(this Collection)" for that element.
        self.addAll(listOf(collection, 3))
        assertEquals("[(this Collection), 3]", self.joinToString(", ", "[", "]") { CallbackMapper(collection, 12)(it) as String })

        // A star projection renders as *, an invariant one as the bare type, and the variant ones
        // with an in or out prefix.
        val texts = listOf(KTypeProjection.STAR, KTypeProjection.invariant(typeOf<String>()),
            KTypeProjection.contravariant(typeOf<List<Int>>()), KTypeProjection.covariant(typeOf<Point?>()))
            .map { CallbackMapper(null, 13)(it) }
        // Without kotlin-reflect a type renders with its Java class names.
        assertEquals(listOf("*", "java.lang.String", "in java.util.List<java.lang.Integer>",
            "out app.bridge.CallbackMapperTest\$Point?"), texts)
    }

    @Test
    fun resultReachesTheCallbackAsSuccessValueOrFailure() {
        val wrappers = mutableListOf<ResultWrapper>()
        // In role 0 each Result is wrapped into a ResultWrapper and handed to the lambda.
        val mapper = CallbackMapper({ it: Any? -> wrappers.add(it as ResultWrapper) }, 0)
        val error = IllegalStateException("refused")
        mapper(Result.success("ok"))
        mapper(Result.failure<String>(error))
        assertEquals("ok", wrappers[0].successValue)
        assertFalse(wrappers[0].isFailure)
        // The failure keeps the exact exception instance, not a copy of it.
        assertSame(error, wrappers[1].exception)
        assertTrue(wrappers[1].isFailure)
    }
}
