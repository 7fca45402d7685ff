// Stand-in for CameraX's obfuscated tag bundle (R0_2): tags by key (a); b is the empty bundle;
// r0_2 is the mutable bundle.
package androidx.camera.core.impl

open class R0_2(tags: Map<String, Any?>) {
    @JvmField
    val a: MutableMap<String, Any?> = LinkedHashMap(tags)

    val tags: Map<String, Any?>
        get() = a

    companion object {
        @JvmField
        val b = R0_2(emptyMap())
    }
}

class r0_2(tags: Map<String, Any?>) : R0_2(tags) {
    companion object {
        @JvmStatic
        fun a(): r0_2 = r0_2(emptyMap())
    }
}
