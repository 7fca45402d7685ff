package app.json

import app.logging.Logger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

object JsonUtils {
    @JvmField
    val json: Json = Json(builderAction = JsonConfigurator.DEFAULT)

    @JvmStatic
    fun Json.decodeOrNull(deserializer: KSerializer<*>, jsonString: String, logger: Logger?): Any? {
        return try {
            b(jsonString, deserializer)
        } catch (e: Throwable) {
            logger?.error(e.message ?: "Json parse error", e)
            null
        }
    }
}
