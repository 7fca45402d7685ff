// Stand-in for Sentry's obfuscated Android helper: registers a receiver that other apps may not reach.
package io.sentry.android.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object A_2 {
    @JvmStatic
    fun A(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}
