// Stand-in for Sentry's obfuscated io.sentry.util.d_2: holds its value b under a kind (a JSON format
// for the body converter, an upload's holder); as a future callback, kind 26 force-closes the
// capture session b whose open failed; as an Rx consumer it takes the value and does nothing more.
package io.sentry.util

import camera2.SynchronizedCaptureSession
import com.google.common.util.concurrent.FutureCallback
import io.reactivex.rxjava3.functions.Consumer

class d_2(@JvmField val b: Any?, @JvmField val kind: Int) : FutureCallback<Any?>, Consumer<Any> {
    constructor() : this(null, 0)

    override fun onSuccess(result: Any?) {}

    override fun onFailure(t: Throwable) {
        if (kind == 26) (b as SynchronizedCaptureSession).forceClose()
    }

    override fun accept(value: Any) {}
}
