// Stand-in for an obfuscated future callback; [b] picks the owner's reaction: 26 force-closes a
// capture session whose open failed.
package io.sentry.util

import camera2.SynchronizedCaptureSession
import com.google.common.util.concurrent.FutureCallback

class d_2(@JvmField val a: Any?, @JvmField val b: Int) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {}

    override fun onFailure(t: Throwable) {
        if (b == 26) (a as SynchronizedCaptureSession).forceClose()
    }
}
