// Stand-in for androidx.fragment's obfuscated animation effect (androidx.fragment.app.f_2): c.a is the operation whose c completes the effect.
package androidx.fragment.app

class f_2(@JvmField val c: Info) {
    class Info(@JvmField val a: Operation)

    /** A special-effects operation: done once every effect it started has completed. */
    class Operation {
        @JvmField
        val effects: MutableSet<Any> = LinkedHashSet()

        fun c(effect: Any) {
            effects.remove(effect)
        }
    }
}
