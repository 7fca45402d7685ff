// Stand-in for CameraX viewfinder's obfuscated surface-request cancellation exception.
package androidx.camera.viewfinder

class t_2(message: String? = null) : RuntimeException(message)
