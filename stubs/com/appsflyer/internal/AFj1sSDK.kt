// Stand-in for an obfuscated AppsFlyer SDK class (com.appsflyer.internal.AFj1sSDK): d runs a task.
package com.appsflyer.internal

class AFj1sSDK {
    companion object {
        @JvmStatic
        fun d(sdk: AFj1sSDK?, context: AFi1aSDK?, task: Runnable?) {
            task?.run()
        }
    }
}
