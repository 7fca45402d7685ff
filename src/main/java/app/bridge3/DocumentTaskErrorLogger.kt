/*
 * Logs any error from submitting the document capture task completion and returns true for every
 * throwable.
 */
package app.bridge3

import com.ixsafen.android.sdk.capture.internal.util.logging.Timber
import io.reactivex.rxjava3.functions.Predicate

object DocumentTaskErrorLogger : Predicate<Throwable> {

    override fun test(throwable: Throwable): Boolean {
        Timber.e(throwable, "Error during submitting DocumentCapture task completion")
        return true
    }
}
