// Stand-in for CameraX's obfuscated SessionConfig base builder (androidx.camera.core.impl.D0_2): capture callbacks (captureConfigBuilder.cameraCaptureCallbacks, added by addCameraCaptureCallback), repeating-request tags (captureConfigBuilder.mutableTagBundle) and session state callbacks (e).
package androidx.camera.core.impl

open class D0_2 {
    @JvmField
    val captureConfigBuilder = CaptureConfigBuilder()
    @JvmField
    val e: MutableList<Any?> = ArrayList()

    class CaptureConfigBuilder {
        @JvmField
        val cameraCaptureCallbacks: MutableList<Any?> = ArrayList()

        @JvmField
        val mutableTagBundle = MutableTagBundle.create()

        fun addCameraCaptureCallback(callback: Any?) {
            if (callback !in cameraCaptureCallbacks) cameraCaptureCallbacks.add(callback)
        }
    }
}
