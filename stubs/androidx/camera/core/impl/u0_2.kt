// Stand-in for CameraX's obfuscated options bundle (u0_2) and its mutable form (MutableOptionsBundle): copies of a
// config's options over OptionsBundle.
package androidx.camera.core.impl

open class u0_2 : OptionsBundle() {
    companion object {
        /** A bundle holding a copy of the config's options. */
        @JvmStatic
        fun from(config: Config): u0_2 = u0_2().apply { copy(config) }
    }
}

class MutableOptionsBundle : u0_2() {
    fun put(option: c_2, value: Any?) = insertOption(option, S_2.OPTIONAL, value)

    companion object {
        @JvmStatic
        fun create(): MutableOptionsBundle = MutableOptionsBundle()

        @JvmStatic
        fun from(config: Config): MutableOptionsBundle = MutableOptionsBundle().apply { copy(config) }
    }
}
