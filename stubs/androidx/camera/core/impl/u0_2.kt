// Stand-in for CameraX's options bundle (u0_2) and its mutable form (p0_2): a Config over an OptionsBundle.
package androidx.camera.core.impl

open class u0_2 protected constructor(@JvmField val bundle: OptionsBundle) : T_2 by bundle {
    companion object {
        /** A bundle holding a copy of every option of [config], at each of its priorities. */
        @JvmStatic
        fun a(config: T_2): u0_2 = u0_2(copy(config))

        internal fun copy(config: T_2): OptionsBundle {
            val bundle = OptionsBundle()
            for (option in config.j().orEmpty()) {
                for (priority in config.L(option as c_2).orEmpty()) bundle.insertOption(option, priority as S_2, config.B(option, priority))
            }
            return bundle
        }
    }
}

class p0_2 private constructor(bundle: OptionsBundle) : u0_2(bundle) {
    fun put(option: c_2, value: Any?) = bundle.insertOption(option, S_2.OPTIONAL, value)

    companion object {
        @JvmStatic
        fun b(): p0_2 = p0_2(OptionsBundle())

        @JvmStatic
        fun c(config: T_2): p0_2 = p0_2(copy(config))
    }
}
