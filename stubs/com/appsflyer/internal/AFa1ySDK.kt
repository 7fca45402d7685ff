// Stand-in for an obfuscated AppsFlyer SDK class (com.appsflyer.internal.AFa1ySDK): h keeps the deep-link intent it is handed.
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1ySDK {
    @JvmField
    var intent: Intent? = null

    companion object {
        @JvmStatic
        fun h(sdk: AFa1ySDK?, context: Context?, intent: Intent?) {
            sdk?.intent = intent
        }
    }
}
