// Stand-in for Sentry replay's obfuscated root-view spy (v_2): the tracked root views (d), guarded by the lock b.
package io.sentry.android.replay

import android.view.View

class v_2 {
    @JvmField
    val b = Any()

    @JvmField
    val d = ArrayList<View>()
}
