// Stand-in for CameraX's options bundle (u0_2) and its mutable form (p0_2).
package androidx.camera.core.impl

open class u0_2(options: Map<Any?, Any?>) : T_2 {
    @JvmField
    val options: MutableMap<Any?, Any?> = LinkedHashMap(options)

    override fun D(option: Any?): Any? {
        if (!options.containsKey(option)) throw IllegalArgumentException("Option does not exist: $option")
        return options[option]
    }

    companion object {
        /** A bundle holding a copy of the config's options. */
        @JvmStatic
        fun a(config: T_2): u0_2 = u0_2((config as? u0_2)?.options ?: emptyMap())
    }
}

class p0_2(options: Map<Any?, Any?>) : u0_2(options) {
    fun put(option: Any?, value: Any?) {
        options[option] = value
    }

    companion object {
        @JvmStatic
        fun b(): p0_2 = p0_2(emptyMap())

        @JvmStatic
        fun c(config: T_2): p0_2 = p0_2((config as? u0_2)?.options ?: emptyMap())
    }
}
