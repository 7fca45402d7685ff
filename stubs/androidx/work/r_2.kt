// Stand-in for WorkManager's (obfuscated) Logger: d() is the shared logger, a() logs at debug level.
package androidx.work

import android.util.Log

class r_2 private constructor() {
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val INSTANCE = r_2()

        @JvmStatic
        fun d(): r_2 = INSTANCE
    }
}
