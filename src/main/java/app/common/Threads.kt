/*
 * Throws IllegalStateException when called from any thread except the main looper's.
 */
package app.common

import android.os.Looper

object Threads {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
    }
}
