// Stand-in for CameraX's ReadableConfig (androidx.camera.core.impl.B0_2): a Config whose answers come from the Config g() returns.
package androidx.camera.core.impl

interface B0_2 : T_2 {
    fun g(): T_2?
}
