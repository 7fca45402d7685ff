/*
 * Builds a key event and dispatches it directly to one view.
 */
package keys

import android.view.KeyEvent
import android.view.View

/** Sends key events to [target]. */
class KeyInputController(private val target: View) {
    fun dispatchKey(down: Boolean, keyCode: Int, metaState: Int, eventTime: Long) {
        val action = if (down) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP
        // Down time and event time are both eventTime, with a repeat count of 0.
        target.dispatchKeyEvent(KeyEvent(eventTime, eventTime, action, keyCode, 0, metaState))
    }
}
