// Stand-in for Sentry's obfuscated io.sentry.internal.debugmeta.c_2: three parts a, b, c (c is the
// channel when it serves a message handler). As a future callback, kind 8 (c) completes completer a
// with the camera runtime b, or fails it.
package io.sentry.internal.debugmeta

import androidx.concurrent.futures.j_2
import com.google.common.util.concurrent.FutureCallback

class c_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?) : FutureCallback<Any?> {
    constructor(a: Any?, b: Any?) : this(a, b, null)

    override fun onSuccess(result: Any?) {
        (a as j_2).set(b)
    }

    override fun onFailure(t: Throwable) {
        (a as j_2).setException(t)
    }
}
