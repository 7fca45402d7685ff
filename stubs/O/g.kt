// Stand-in for CameraX's obfuscated capture result: its request (a), tags (b) and timestamp (c).
package O

import androidx.camera.core.impl.R0_2

class g(@JvmField val a: Any?, @JvmField val b: R0_2, @JvmField val c: Long)
