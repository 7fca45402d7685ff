// Stand-in for CameraX viewfinder's obfuscated holder of its texture view implementation (a).
package androidx.camera.viewfinder

class o_2(@JvmField val a: View) {
    /** The texture view implementation; f is its surface texture waiting to be released. */
    class View {
        @JvmField
        var f: Any? = null
    }
}
