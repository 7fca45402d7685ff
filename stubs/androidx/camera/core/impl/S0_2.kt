// Stand-in for CameraX's obfuscated StreamSpec (androidx.camera.core.impl.S0_2): the stream's resolution.
package androidx.camera.core.impl

import android.util.Size

class S0_2(@JvmField val resolution: Size)
