package com.ixsafen.android.sdk.capture.internal.util.logging

import android.util.Log

/** The SDK's logger: errors go to the Android log under the tag "Ixsafen". */
class Timber {
    companion object Forest {
        @JvmStatic
        @JvmOverloads
        fun e(t: Throwable?, message: String? = null) {
            Log.e("Ixsafen", message ?: t?.message ?: "", t)
        }
    }
}
