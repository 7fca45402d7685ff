// Stand-in for an obfuscated AppsFlyer SDK class (com.appsflyer.internal.AFd1wSDK): d logs an error with its message.
package com.appsflyer.internal

import android.util.Log

class AFd1wSDK {
    companion object {
        @JvmStatic
        fun d(sdk: AFd1wSDK?, error: Throwable?, message: String?) {
            Log.e("AppsFlyer", message, error)
        }
    }
}
