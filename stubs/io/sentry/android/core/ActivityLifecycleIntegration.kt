// Stand-in for Sentry Android's activity lifecycle integration: its frames tracker (r) and options (d).
package io.sentry.android.core

import android.app.Activity
import io.sentry.x1_2

class ActivityLifecycleIntegration(@JvmField val r: FramesTracker, @JvmField val d: x1_2?) {
    /** Keeps the frame metrics of each transaction's activity; e records one. */
    class FramesTracker {
        val tracked = LinkedHashMap<String, String>()

        fun e(activity: Activity, transactionId: String) {
            tracked[transactionId] = activity.javaClass.name
        }
    }
}
