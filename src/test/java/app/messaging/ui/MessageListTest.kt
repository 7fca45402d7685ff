/*
 * Tests the chat screen's message list: how MessageAdapter turns successive lists of ViewItem into
 * RecyclerView rows, how it binds text, image and status rows with their avatars, and how taps and
 * long-presses reach MessageActions. setUp opens the screen the way the app does, sending
 * initialize and startChat over the pigeon channels from MainActivity and then starting the
 * MessagingActivity that call launched. Every test then works on that screen's adapter and list.
 * Comparing row view identity before and after submitList shows which rows the diff kept, rebound
 * or replaced.
 */
package app.messaging.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zendesk.InitializeRequestData
import app.zendesk.StartChatRequestData
import app.zendesk.ZendeskApi
import chat.FailureReason
import chat.MessageStatus
import com.squareup.picasso.Picasso
import com.tortenix.mx.MainActivity
import com.tortenix.mx.R
import conversation.MessageSource
import model.AvatarState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import io.flutter.plugin.common.BasicMessageChannel
import org.robolectric.Shadows.shadowOf
import zendesk.chat.Chat
import zendesk.classic.messaging.MessagingActivity
import zendesk.classic.messaging.ui.AvatarView
import java.io.File
import java.util.Random

@RunWith(RobolectricTestRunner::class)
class MessageListTest {
    private lateinit var activity: Activity
    private lateinit var list: RecyclerView
    private lateinit var adapter: MessageAdapter
    private lateinit var picasso: Picasso
    private val agent = Participant("agent")

    /** The chat screen as the app opens it: startChat sent from MainActivity, then its MessagingActivity. */
    @Before
    fun setUp() {
        // The chat SDK's shared instance is reset so state from an earlier test does not carry
        // over.
        Chat.INSTANCE.reset()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Sends one request, wrapped in a list, on the pigeon channel for the given method with
        // the API's codec; the reply is ignored.
        fun call(method: String, request: Any) = BasicMessageChannel<Any?>(main.flutterEngine.dartExecutor,
            "dev.flutter.pigeon.support_zendesk_android.ZendeskApi.$method", ZendeskApi.codec, null).send(listOf(request)) {}
        call("initialize", InitializeRequestData("account-1"))
        call("startChat", StartChatRequestData("sales", "Ann", "ann@example.com", "+100", "lang:en", "lic:1",
            "brand:x", "url:x.example", "code:7", "en", null, false))
        // startChat has started MessagingActivity. That intent is taken from MainActivity's shadow
        // and used to build the screen.
        val screen = Robolectric.buildActivity(MessagingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        activity = screen
        adapter = screen.adapter
        // The RecyclerView is the first child of the content view.
        list = (screen.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as RecyclerView
        picasso = Picasso(activity)
    }

    /**
     * Builds a text row whose id serves as both the item id and the message id; the default avatar
     * has the letter A and no image.
     */
    private fun text(id: String, text: String, avatar: AvatarState = AvatarState(null, null, "A", agent)) =
        ViewItem(id, R.layout.messaging_row_text, TextRowView::class.java,
            MessageItem(MessageSource(id, null), agent, text, false, avatar, AvatarBinder(picasso)))

    /**
     * A non-null findViewById, so a missing view fails the test at once.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * The displayed text of the row at position i.
     */
    private fun rowText(i: Int) = (list.getChildAt(i).v<TextView>(R.id.messaging_text)).text.toString()

    /**
     * Writes an 8x8 PNG to a temporary file and returns a file URL to it, so Picasso can load a
     * real bitmap.
     */
    private fun pngUrl(): String {
        val file = File.createTempFile("img", ".png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "file://" + file.path
    }

    @Test
    fun secondListUpdatesRowsByTheDiff() {
        adapter.submitList(listOf(text("a", "hi"), text("b", "bye"), text("c", "ok"), text(ItemIds.transientId, "...")))
        // The row views are kept so their identity can be compared after the second list.
        val (a, c) = list.getChildAt(0) to list.getChildAt(2)
        val typing = list.getChildAt(3)
        // In the new list b is removed, c's text changes, d is inserted and the typing row stays
        // last.
        adapter.submitList(listOf(text("a", "hi"), text("c", "ok!"), text("d", "new"), text(ItemIds.transientId, "...")))
        assertEquals(listOf("hi", "ok!", "new", "..."), (0 until list.childCount).map(::rowText))
        assertSame(a, list.getChildAt(0))        // same item, same contents: untouched
        assertNotSame(c, list.getChildAt(1))     // same item, new contents: changed
        assertNotSame(typing, list.getChildAt(3)) // the transient id never matches: removed and inserted again
    }

    @Test
    fun diffKeepsTheLongestCommonRun() {
        val random = Random(7)
        repeat(30) {
            // Each list holds up to eight distinct ids, since only m0 to m7 exist. The lists are
            // random but repeat from seed 7.
            val old = (0 until random.nextInt(12)).map { "m" + random.nextInt(8) }.distinct()
            val new = (0 until random.nextInt(12)).map { "m" + random.nextInt(8) }.distinct()
            adapter.submitList(old.map { text(it, it) })
            val before = (0 until list.childCount).map { list.getChildAt(it) }.toSet()
            // Each round's old list is whatever the previous round left; submitting replaces it,
            // and the rows must match the new order.
            adapter.submitList(new.map { text(it, it) })
            assertEquals(new, (0 until list.childCount).map(::rowText))
            // A view that survives from the old list is a row the diff kept. The count of kept
            // rows must equal the longest common subsequence of the old and new ids, so the diff
            // keeps as many rows as it can.
            val kept = (0 until list.childCount).count { list.getChildAt(it) in before }
            assertEquals("$old -> $new", lcs(old, new), kept)
        }
    }

    /**
     * Standard LCS table filled from the ends, where t[i][j] is the LCS length of a from i and b
     * from j. For example, m1 m2 m3 against m2 m1 m3 gives 2.
     */
    private fun lcs(a: List<String>, b: List<String>): Int {
        val t = Array(a.size + 1) { IntArray(b.size + 1) }
        for (i in a.indices.reversed()) for (j in b.indices.reversed())
            t[i][j] = if (a[i] == b[j]) t[i + 1][j + 1] + 1 else maxOf(t[i + 1][j], t[i][j + 1])
        return t[0][0]
    }

    @Test
    fun bindsTextAndImageRowsWithAvatars() {
        // Both the message and the avatar point at freshly written PNG files.
        val image = ViewItem("i", R.layout.messaging_row_image, ImageRowView::class.java,
            ImageMessageItem(picasso, agent, MessageSource("i", pngUrl()), null, false,
                AvatarState(pngUrl(), null, null, agent), AvatarBinder(picasso)))
        adapter.submitList(listOf(text("t", "hello"), text("n", "no letter", AvatarState(null, null, "7", agent)), image))
        // Runs pending main-looper work so the loaded images are set before the image row is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("hello", rowText(0))
        // The avatar has the letter A and no image, so it shows the letter view and hides the
        // image view.
        val letter = list.getChildAt(0).v<AvatarView>(R.id.messaging_avatar)
        assertEquals("A", letter.letterView.text.toString())
        assertEquals(View.VISIBLE, letter.letterView.visibility)
        assertEquals(View.GONE, letter.imageView.visibility)
        // Not a letter: the fallback image
        val fallback = list.getChildAt(1).v<AvatarView>(R.id.messaging_avatar)
        assertEquals(View.VISIBLE, fallback.imageView.visibility)
        assertEquals(R.drawable.messaging_avatar_fallback, shadowOf(fallback.imageView.drawable).createdFromResId)

        // The image row's avatar has a URL, so it shows the loaded bitmap and hides the letter,
        // and the message image holds a bitmap as well.
        val row = list.getChildAt(2)
        val avatar = row.v<AvatarView>(R.id.messaging_avatar)
        assertEquals(View.VISIBLE, avatar.imageView.visibility)
        assertEquals(View.GONE, avatar.letterView.visibility)
        assertTrue(avatar.imageView.drawable is BitmapDrawable)
        assertTrue(row.v<ImageView>(R.id.messaging_image).drawable is BitmapDrawable)
    }

    private val calls = mutableListOf<String>()
    /**
     * Records each action as its name followed by the item, which the rows below pass as their id
     * string.
     */
    private val actions = object : MessageActions {
        override fun copy(item: Any?) { calls += "copy $item" }
        override fun retry(item: Any?) { calls += "retry $item" }
        override fun delete(item: Any?) { calls += "delete $item" }
    }

    /**
     * A status row for a text message whose content and item are both the id.
     */
    private fun plain(id: String, status: MessageStatus) = ViewItem(id, R.layout.messaging_row_status,
        StatusRowView::class.java, PlainMessageItem(null, ActionRow.Content(id), status, actions, id))

    /**
     * A file row whose content is a file URL made from the id. The 10_000_000-byte upload limit
     * appears as 10 MB in the too-large label.
     */
    private fun file(id: String, status: MessageStatus, reason: FailureReason? = null) = ViewItem(id, R.layout.messaging_row_status,
        StatusRowView::class.java, FileMessageItem(ActionRow.Content("file:///$id"), status, actions, id, reason, FileMessageItem.UploadLimits(10_000_000)))

    /**
     * The resource id that the text's background was created from, read through its shadow.
     */
    private fun background(i: Int) = shadowOf(list.getChildAt(i).v<TextView>(R.id.messaging_text).background).createdFromResId

    /**
     * The status label's text when it is visible, otherwise null.
     */
    private fun label(i: Int) = list.getChildAt(i).v<TextView>(R.id.messaging_status).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun sentRowsShowTheirStateAndTapAction() {
        adapter.submitList(listOf(plain("t", MessageStatus.FAILED), file("big", MessageStatus.FAILED_NO_RETRY, FailureReason.FILE_SIZE_TOO_LARGE),
            file("f", MessageStatus.DELIVERED)))

        // FAILED shows the retry hint, FAILED_NO_RETRY with the size reason shows the limit, and a
        // delivered file shows no label.
        assertEquals(listOf("Not sent. Tap to retry.", "File too large. The limit is 10 MB.", null), (0..2).map(::label))
        // Both failed rows share the failed background, whatever their kind, while the delivered
        // file uses the file background.
        assertEquals(listOf(R.drawable.messaging_failed_background, R.drawable.messaging_failed_background,
            R.drawable.messaging_file_background), (0..2).map(::background))
        // Clicking a FAILED row calls retry with its item; clicking a delivered file starts an
        // activity whose data is the file's URL.
        assertTrue(list.getChildAt(0).performClick())
        assertEquals(listOf("retry t"), calls)
        assertTrue(list.getChildAt(2).performClick())
        assertEquals("file:///f", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun sentTextsReadClearlyOnTheirBubbles() {
        adapter.submitList(listOf(plain("d", MessageStatus.DELIVERED), plain("x", MessageStatus.FAILED), file("f", MessageStatus.DELIVERED)))
        for (i in 0..2) {
            val text = list.getChildAt(i).v<TextView>(R.id.messaging_text)
            val bubble = text.background as GradientDrawable
            // The bubble's fill is its color filter's color when it has one, otherwise its own
            // color.
            val fill = (bubble.colorFilter as PorterDuffColorFilter?)?.color ?: bubble.color!!.defaultColor
            val (light, dark) = listOf(Color.luminance(fill), Color.luminance(text.currentTextColor)).sortedDescending()
            // The contrast ratio, lighter luminance plus 0.05 over darker luminance plus 0.05,
            // must be at least 4.5 on every bubble.
            assertTrue("row $i", (light + 0.05) / (dark + 0.05) >= 4.5)
        }
    }

    @Test
    fun secondListRebindsOnlyTheChangedSentRow() {
        // Only the third row's status differs between the two lists.
        val rows = { last: MessageStatus -> listOf(plain("a", MessageStatus.DELIVERED), file("b", MessageStatus.DELIVERED), plain("c", last)) }
        adapter.submitList(rows(MessageStatus.PENDING))
        val before = (0..2).map { list.getChildAt(it) }
        adapter.submitList(rows(MessageStatus.FAILED))
        assertSame(before[0], list.getChildAt(0))
        assertSame(before[1], list.getChildAt(1))
        // Only that row is rebound, and it now shows the failed label.
        assertNotSame(before[2], list.getChildAt(2))
        assertEquals("Not sent. Tap to retry.", label(2))
    }

    @Test
    fun longClickOnFailedMessageOffersRetryAndDelete() {
        fun row(id: String, status: MessageStatus) =
            ViewItem(id, R.layout.messaging_row_status, StatusRowView::class.java, StatusRow(null, null, status, actions, id))
        adapter.submitList(listOf(row("one", MessageStatus.FAILED), row("two", MessageStatus.FAILED_NO_RETRY), row("three", MessageStatus.DELIVERED)))

        // Long-presses row i and returns the entries of the latest popup window.
        fun entries(i: Int): List<TextView> {
            assertTrue(list.getChildAt(i).performLongClick())
            val content = shadowOf(activity.application).latestPopupWindow.contentView as LinearLayout
            return (0 until content.childCount).map { content.getChildAt(it) as TextView }
        }
        // FAILED offers Retry and Delete; each click below reopens the menu first.
        assertEquals(listOf("Retry", "Delete"), entries(0).map { it.text.toString() })
        entries(0)[0].performClick()
        entries(0)[1].performClick()
        // FAILED_NO_RETRY offers only Delete.
        assertEquals(listOf("Delete"), entries(1).map { it.text.toString() })
        entries(1)[0].performClick()
        // The popup found after long-pressing the delivered row holds no entries.
        assertEquals(emptyList<String>(), entries(2))
        // Each menu click called its action once with the row's id, in click order.
        assertEquals(listOf("retry one", "delete one", "delete two"), calls)
    }
}
