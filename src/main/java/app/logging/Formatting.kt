/*
 * Sends a message to the Android log at debug level.
 */
package app.logging

import android.util.Log

object Formatting {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
