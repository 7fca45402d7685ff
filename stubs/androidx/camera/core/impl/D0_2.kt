// Stand-in for CameraX's obfuscated SessionConfig base builder (androidx.camera.core.impl.D0_2): capture callbacks (b.f, added by b.b), repeating-request tags (b.g) and session state callbacks (e).
package androidx.camera.core.impl

open class D0_2 {
    @JvmField
    val b = CaptureConfigBuilder()
    @JvmField
    val e: MutableList<Any?> = ArrayList()

    class CaptureConfigBuilder {
        @JvmField
        val f: MutableList<Any?> = ArrayList()

        @JvmField
        val g = MutableTagBundle.a()

        fun b(callback: Any?) {
            if (callback !in f) f.add(callback)
        }
    }
}
