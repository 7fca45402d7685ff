// Stand-in for CameraX's obfuscated still-capture request O_2: b hands it the callback that completes it.
package androidx.camera.core.impl

class O_2 {
    @JvmField
    var callback: t.H_2? = null

    fun b(callback: t.H_2) {
        this.callback = callback
    }
}
