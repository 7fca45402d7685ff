// Stand-in for CameraX viewfinder's obfuscated surface result: a result code and the surface.
package androidx.camera.viewfinder

import android.view.Surface

class a(@JvmField val a: Int, @JvmField val b: Surface?)
