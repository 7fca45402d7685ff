// Stand-in for CameraX's session config builder (a type only here).
package androidx.camera.core.impl

open class E0_2 : D0_2()
