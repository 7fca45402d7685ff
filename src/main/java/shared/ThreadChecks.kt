/*
 * Throws IllegalStateException when the calling thread's looper is the main looper; threads
 * without a looper pass.
 */
package shared

import android.os.Looper

object ThreadChecks {
    fun assertNotMainThread() = check(Looper.myLooper() != Looper.getMainLooper()) { "Must not run on the main thread" }
}
