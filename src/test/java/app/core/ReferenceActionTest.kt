/*
 * Checks that a ReferenceAction bound to a DialogHolder calls its dismissDialog method, closing
 * the held dialog and clearing it.
 */
package app.core

import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class ReferenceActionTest {
    @Test
    fun dismissActionClosesTheHeldDialogOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val holder = DialogHolder().apply { dialog = AlertDialog.Builder(activity, 0).create().also { it.show() } }
        val shown = holder.dialog!!
        val dismiss = ReferenceAction(0, holder, DialogHolder::class.java, "dismissDialog", "dismissDialog()V", 0, 0)
        dismiss.invoke()
        // The second call finds no dialog held and must complete without throwing.
        dismiss.invoke()
        assertFalse(shown.isShowing)
        assertNull(holder.dialog)
    }
}
