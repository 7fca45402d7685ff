/*
 * Configures a kotlinx JsonBuilder to encode default values, skip unknown keys, replace nulls and
 * unknown enum values with property defaults where one exists, and reject comments; DEFAULT is the
 * instance JsonUtils builds its Json from.
 */
package app.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder
import kotlin.jvm.internal.Lambda

class JsonConfigurator(arity: Int) : Lambda<Unit>(arity), Function1<JsonBuilder, Unit> {
    @OptIn(ExperimentalSerializationApi::class)
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
        builder.allowComments = false
    }

    companion object {
        @JvmField
        val DEFAULT = JsonConfigurator(1)
    }
}
