/*
 * Tests that JsonUtils.decode returns the decoded value for valid JSON, and for truncated JSON
 * returns null and reports one error through the given Logger instead of throwing.
 */
package app.json

import app.logging.Logger
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JsonUtilsTest {
    private val serializer = MapSerializer(String.serializer(), Int.serializer())

    @Test
    fun storedJsonDecodesAndBrokenJsonGivesNullAndIsLogged() {
        val logged = ArrayList<String>()
        // Collects only the message of each reported error.
        val logger = object : Logger {
            override fun error(message: String, cause: Throwable?) { logged.add(message) }
        }
        assertEquals(mapOf("a" to 1), JsonUtils.decode(JsonUtils.json, serializer, "{\"a\":1}", logger))
        // A truncated object gives null and one call to logger.error, as the count checks.
        assertNull(JsonUtils.decode(JsonUtils.json, serializer, "{\"a\":", logger))
        assertEquals(1, logged.size)
    }
}
