// Stand-in for the shrunk build's shared runnable io.sentry.android.replay.s_2; kind 19 reveals a consent dialog's layout.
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
