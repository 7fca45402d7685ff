// Stand-in for CameraX's obfuscated Observable.Observer (androidx.camera.core.impl.s0_2): onNewData gets new data.
package androidx.camera.core.impl

interface s0_2 {
    fun onNewData(value: Any?)
}
