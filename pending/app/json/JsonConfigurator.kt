package app.json

import kotlinx.serialization.json.JsonBuilder
import kotlin.jvm.internal.Lambda

/**
 * Sets three builder flags and clears a fourth. DEFAULT is the instance JsonUtils builds its Json
 * from.
 */
class JsonConfigurator(arity: Int) : Lambda<Unit>(arity), Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.a = true
        builder.c = true
        builder.g = true
        builder.n = false
    }

    companion object {
        @JvmField
        val DEFAULT = JsonConfigurator(1)
    }
}
