/*
 * Writes warnings to Android's log under the fixed tag Messaging.
 */
package logging

import android.util.Log

object MessagingLog {
    @JvmStatic
    fun warn(message: String) {
        Log.w("Messaging", message)
    }
}
