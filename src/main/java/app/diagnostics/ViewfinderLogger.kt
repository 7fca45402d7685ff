/*
 * Writes debug-level messages to Android's log under the caller's tag.
 */
package app.diagnostics

import android.util.Log

object ViewfinderLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
