// Stand-in for CameraX view's obfuscated class whose pending future (e) is cleared when it settles.
package androidx.camera.view

class f_2 {
    @JvmField
    var e: Any? = null
}
