/*
 * A gesture listener that reports every double tap as handled by returning true, while only
 * holding the given hint.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import io.sentry.hints.i_2

public class DoubleTapListener(
    val hint: i_2
): GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }
}
