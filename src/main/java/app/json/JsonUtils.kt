/*
 * Holds the shared Json instance configured by JsonConfigurator.DEFAULT and decode helpers that
 * log and return null instead of throwing; the second overload wraps a Logger2 in a Logger and
 * delegates to the first.
 */
package app.json

import app.logging.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object JsonUtils {
    @JvmField
    val json: Json = Json(builderAction = JsonConfigurator.DEFAULT)

    @JvmStatic
    fun decode(json: Json, deserializer: KSerializer<*>, jsonString: String, logger: Logger?): Any? {
        // Catching Throwable means any failure, not only malformed JSON, is logged and turned into
        // null; an exception without a message is logged as "Json parse error".
        return try {
            json.decodeFromString(deserializer, jsonString)
        } catch (e: Throwable) {
            logger?.error(e.message ?: "Json parse error", e)
            null
        }
    }

    /** The same, logging a parse failure to the SDK's debug log. */
    @JvmStatic
    fun decode(json: Json, deserializer: KSerializer<*>, jsonString: String, logger: logging.Logger2?): Any? =
        decode(json, deserializer, jsonString, logger?.let { log -> Logger { message, cause -> log.debug(message, cause) } })
}
