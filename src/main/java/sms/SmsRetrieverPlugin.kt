/*
 * Keeps the registered SmsReceiver so it can later be unregistered from the held context.
 */
package sms

import android.content.Context

class SmsRetrieverPlugin(@JvmField val context: Context) {
    @JvmField
    var receiver: SmsReceiver? = null

    fun unregisterReceiver() {
        receiver?.let { context.unregisterReceiver(it) }
        // Cleared so that a second call finds no receiver and does nothing.
        receiver = null
    }
}
