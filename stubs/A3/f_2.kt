// Stand-in for CameraX's obfuscated logger: e debug, k warning, C error.
package A3

import android.util.Log

object f_2 {
    @JvmStatic
    fun e(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun k(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun C(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
