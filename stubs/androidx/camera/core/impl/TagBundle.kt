// Stand-in for CameraX's TagBundle: tags by key (tagMap); b is the empty bundle;
// MutableTagBundle is the mutable bundle.
package androidx.camera.core.impl

open class TagBundle(tags: Map<String, Any?>) {
    @JvmField
    val tagMap: MutableMap<String, Any?> = LinkedHashMap(tags)

    val tags: Map<String, Any?>
        get() = tagMap

    companion object {
        @JvmField
        val b = TagBundle(emptyMap())
    }
}

class MutableTagBundle(tags: Map<String, Any?>) : TagBundle(tags) {
    companion object {
        @JvmStatic
        fun create(): MutableTagBundle = MutableTagBundle(emptyMap())
    }
}
