/*
 * Checks AttachmentUiHelper's three updaters on file and plain message items inside a Robolectric
 * activity: the status label's text and visibility, the background drawable, and the click
 * listener. All items share one actions object whose retry records whatever it receives. The
 * assertions show that a file row passes its name and a plain row passes its text, so a tap can be
 * confirmed by reading retried.
 */
package app.attachment

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.messaging.ui.ActionRow
import app.messaging.ui.FileItemClickListener
import app.messaging.ui.FileMessageItem
import app.messaging.ui.MessageActions
import app.messaging.ui.PlainMessageItem
import chat.FailureReason
import chat.MessageStatus
import com.tortenix.mx.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AttachmentUiHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val retried = mutableListOf<Any?>()
    private val actions = object : MessageActions {
        override fun copy(item: Any?) {}
        override fun retry(item: Any?) { retried += item }
        override fun delete(item: Any?) {}
    }

    /**
     * Every file item has the same content URI and name. When limit is given it becomes the upload
     * limit; without it, only status and reason decide the label.
     */
    private fun file(status: MessageStatus, reason: FailureReason? = null, limit: Long? = null) =
        FileMessageItem(ActionRow.Content("file:///f.pdf"), status, actions, "f.pdf", reason, limit?.let { FileMessageItem.UploadLimits(it) })

    /**
     * A new TextView on each call, so nothing from an earlier label carries into the next
     * assertion.
     */
    private fun label(item: app.messaging.ui.StatusRow): TextView =
        TextView(activity).also { AttachmentUiHelper.updateStatusLabel(item, it, activity) }

    @Test
    fun fileRowShowsStatusLabelBackgroundAndClick() {
        assertEquals(View.GONE, label(file(MessageStatus.PENDING)).visibility)
        assertEquals("Not sent. Tap to retry.", label(file(MessageStatus.FAILED)).text.toString())
        // 10_000_000 bytes is expected to read as "10 MB", which means the limit is divided by
        // 1,000,000 rather than by 1,048,576 (which would give about 9.5).
        assertEquals("File too large. The limit is 10 MB.",
            label(file(MessageStatus.FAILED_NO_RETRY, FailureReason.FILE_SIZE_TOO_LARGE, 10_000_000)).text.toString())
        // With no upload limit, the too-large reason falls back to plain "Not sent." with no tap
        // hint.
        assertEquals("Not sent.", label(file(MessageStatus.FAILED_NO_RETRY, FailureReason.FILE_SIZE_TOO_LARGE)).text.toString())
        assertEquals("This file type is not supported.",
            label(file(MessageStatus.FAILED_NO_RETRY, FailureReason.UNSUPPORTED_FILE_TYPE)).text.toString())

        val view = LinearLayout(activity)
        // The same view is reused, so the second call has to replace the failed background rather
        // than keep it.
        AttachmentUiHelper.updateBackground(file(MessageStatus.FAILED), view)
        assertEquals(R.drawable.messaging_failed_background, shadowOf(view.background).createdFromResId)
        AttachmentUiHelper.updateBackground(file(MessageStatus.DELIVERED), view)
        assertEquals(R.drawable.messaging_file_background, shadowOf(view.background).createdFromResId)

        AttachmentUiHelper.updateClickListener(file(MessageStatus.FAILED), view)
        view.performClick()
        assertEquals(listOf("f.pdf"), retried)
        // A pending item has to remove the listener that the failed item attached.
        AttachmentUiHelper.updateClickListener(file(MessageStatus.PENDING), view)
        assertTrue(!view.hasOnClickListeners())
    }

    @Test
    fun failedPlainMessageGetsGenericTextAndTapHandler() {
        // Unlike a file item, a plain message with FAILED_NO_RETRY still gets the retry text and a
        // tap handler.
        val plain = PlainMessageItem(null, ActionRow.Content("https://x.test"), MessageStatus.FAILED_NO_RETRY, actions, "hi")
        assertEquals("Not sent. Tap to retry.", label(plain).text.toString())
        val view = LinearLayout(activity)
        AttachmentUiHelper.updateClickListener(plain, view)
        view.performClick()
        assertEquals(listOf("hi"), retried)
    }
}
