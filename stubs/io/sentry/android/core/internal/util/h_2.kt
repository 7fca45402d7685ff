// Stand-in for Sentry's (obfuscated) pixel-copy listener: when the copy succeeded, marks the
// recorder's last capture (l) as taken.
package io.sentry.android.core.internal.util

import android.view.PixelCopy
import android.view.View
import io.sentry.android.replay.x_2

class h_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Int) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        (a as x_2).l.set(copyResult == PixelCopy.SUCCESS)
    }
}
