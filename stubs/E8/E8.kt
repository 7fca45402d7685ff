// Stand-ins for package E8: a receiver owner and its BroadcastReceiver.
package E8

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class c_2(@JvmField val b: Context)

open class b_2 : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
