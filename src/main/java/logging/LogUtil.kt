/*
 * Writes a message at debug priority to Android's log under the caller's tag.
 */
package logging

import android.util.Log

object LogUtil {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
