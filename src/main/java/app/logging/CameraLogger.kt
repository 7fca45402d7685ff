/*
 * Writes debug lines to the Android log under the caller's tag.
 */
package app.logging

import android.util.Log

object CameraLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
