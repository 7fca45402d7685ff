// Stand-in for CameraX's obfuscated capture result: its request (a), tags (b) and timestamp (c).
package O

import androidx.camera.core.impl.TagBundle

class g(@JvmField val a: Any?, @JvmField val b: TagBundle, @JvmField val c: Long)
