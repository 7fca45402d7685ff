// Stand-in for an obfuscated posted Runnable (s_2); kind 19 reveals a consent dialog's views.
package io.sentry.android.replay

import android.view.View
import uiroot.RootViewController

class s_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        val controller = target as RootViewController
        controller.primaryView().visibility = View.VISIBLE
        controller.secondaryView.visibility = View.VISIBLE
    }
}
