/*
 * A shared Json instance that skips unknown keys when decoding.
 */
package jsonutil

import kotlinx.serialization.json.Json

object JsonUtil {
    @JvmField
    val json = Json { ignoreUnknownKeys = true }
}
