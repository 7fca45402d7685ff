package sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/** Receives the SMS retriever broadcast for [plugin]; [appSignature] tells the app's messages apart. */
class SmsReceiver(@JvmField val plugin: WeakReference<SmsRetrieverPlugin>, @JvmField val appSignature: String) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
