package app.bridge3

import android.util.Log
import io.reactivex.rxjava3.functions.Predicate

/** Logs a failed upload of [task]'s artifacts; the step then goes on as if it had completed. */
class UploadFailureLogger(@JvmField val task: r5.UploadTask) : Predicate<Throwable> {
    override fun test(t: Throwable): Boolean {
        Log.w("UploadStep", "Upload failed for $task", t)
        return true
    }
}
