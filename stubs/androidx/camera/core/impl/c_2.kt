// Stand-in for CameraX's obfuscated Config.Option (androidx.camera.core.impl.c_2): an option id and its value class.
package androidx.camera.core.impl

data class c_2(val id: String, val valueClass: Class<*>)
