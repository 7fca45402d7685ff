// Stand-in for CameraX's obfuscated tag bundle: tags by key; b is the empty bundle.
package androidx.camera.core.impl

class R0_2(tags: Map<String, Any?>) {
    @JvmField
    val tags: Map<String, Any?> = HashMap(tags)

    companion object {
        @JvmField
        val b = R0_2(emptyMap())
    }
}
