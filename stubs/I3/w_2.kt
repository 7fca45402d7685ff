// Stand-in for CameraX viewfinder's obfuscated logger: e debug.
package I3

import android.util.Log

object w_2 {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.d(tag, message)
    }
}
