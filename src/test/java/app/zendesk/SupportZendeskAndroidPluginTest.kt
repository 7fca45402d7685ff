/*
 * Exercises the chat plugin end to end through the engine's binary messenger, as the Dart side
 * would. The call helper encodes a request with the plugin's codec on a channel named prefix plus
 * method and returns the reply it collects. Each test starts from a reset chat singleton and a
 * newly set-up activity. It initializes with an account key before startChat or endChat, because
 * startChat without it replies with an error. Successful calls reply with a one-element list
 * holding true, while errors reply with a list whose first entry is the error name. The tests also
 * cover reattaching the activity after a configuration change, and bytes the codec cannot decode.
 */
package app.zendesk

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import za.O_2
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.classic.messaging.MessagingActivity

/** Drives the plugin as the Dart side does: codec-encoded messages on the engine's messenger. */
@RunWith(RobolectricTestRunner::class)
class SupportZendeskAndroidPluginTest {
    private val prefix = "dev.flutter.pigeon.support_zendesk_android.ZendeskApi."
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Chat.INSTANCE is shared by the whole process, so resetting it keeps the account key and
        // providers of one test out of the next.
        Chat.INSTANCE.reset()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun call(method: String, message: Any?): Any? {
        // The "no reply" sentinel tells a handler that never answered apart from one that replied
        // null; the value is read right after send, so the reply must arrive before send returns.
        var result: Any? = "no reply"
        BasicMessageChannel<Any?>(activity.flutterEngine.dartExecutor, prefix + method, ZendeskApi.codec, null)
                .send(message) { result = it }
        return result
    }

    /**
     * Fields are positional, and only vip varies between tests; in the test below it shows up last
     * among the visitor tags.
     */
    private fun startRequest(vip: String?) = StartChatRequestData("sales", "Ann", "ann@example.com", "+100",
            "lang:de", "lic:1", "brand:x", "url:x.example", "code:7", "de", vip, false)

    @Test
    fun initializeInitsChatWithAccountKey() {
        assertEquals(listOf(true), call("initialize", listOf(InitializeRequestData("account-1", "app-1"))))
        assertEquals("account-1", Chat.INSTANCE.accountKey)
    }

    @Test
    fun startChatAppliesVisitorAndConfigurationAndStartsMessaging() {
        call("initialize", listOf(InitializeRequestData("account-1")))
        assertEquals(listOf(true), call("startChat", listOf(startRequest("vip:gold"))))

        val providers = Chat.INSTANCE.getChatProvidersConfiguration()!!
        assertEquals("sales", providers.department)
        assertEquals(listOf("Ann", "ann@example.com", "+100"),
                providers.visitorInfo!!.let { listOf(it.name, it.email, it.phoneNumber) })
        assertEquals(listOf("lang:de", "lic:1", "brand:x", "url:x.example", "code:7", "vip:gold"),
                Chat.INSTANCE.providers()!!.profileProvider().visitorTags.toList())

        // startChat starts the messaging screen from the activity, so the shadow records the
        // intent instead of launching it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, intent.component!!.className)
        // The configuration travels as a serializable extra; the title, label and avatar it holds
        // are resource ids, resolved against the activity below.
        val config = intent.getSerializableExtra("ZENDESK_CONFIGURATION") as O_2
        assertFalse((config.configurations.single() as ChatConfiguration).isPreChatFormEnabled)
        assertEquals("Support chat", activity.getString(config.toolbarTitle))
        assertEquals("Support bot", activity.getString(config.botLabel))
        assertTrue(activity.getDrawable(config.botAvatar) != null)
        // Building the messaging activity from the same intent checks that the screen can read
        // that extra and shows a list backed by its own adapter.
        val screen = Robolectric.buildActivity(MessagingActivity::class.java, intent).setup().get()
        assertSame(screen.adapter, (screen.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
                .let { (it as RecyclerView).adapter })
    }

    @Test
    fun startChatBeforeInitializeRepliesErrorAndStartsNothing() {
        // Without initialize the chat providers are missing, so the reply is the error list of
        // name then message, and no activity is started.
        val reply = call("startChat", listOf(startRequest(null))) as List<*>
        assertEquals("Exception", reply[0])
        assertTrue(reply[1].toString().contains("profileProvider or chatProvider is Null"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun afterAConfigChangeChatsStartFromTheNewActivity() {
        // This is the instance registered on the engine, so detaching and reattaching it changes
        // which activity later calls use.
        val plugin = activity.flutterEngine.plugins.get(SupportZendeskAndroidPlugin::class.java) as SupportZendeskAndroidPlugin
        val recreated = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        plugin.onDetachedFromActivityForConfigChanges()
        // The binding given on reattach returns the recreated activity, and the final assertion
        // shows that the plugin uses it instead of the original one.
        plugin.onReattachedToActivityForConfigChanges { recreated }
        call("initialize", listOf(InitializeRequestData("account-1")))
        assertEquals(listOf(true), call("startChat", listOf(startRequest(null))))
        assertSame(recreated, plugin.activityContext)
    }

    @Test
    fun endChatEndsTheChatAndRepliesTrue() {
        call("initialize", listOf(InitializeRequestData("account-1")))
        // endChat takes no arguments, so the message is null instead of a list.
        assertEquals(listOf(true), call("endChat", null))
        assertTrue(Chat.INSTANCE.providers()!!.chatProvider().chatEnded)
    }

    @Test
    fun unknownTypeByteFailsInTheCodecAndRepliesNull() {
        // Starting from a non-null buffer lets the null assertion prove that a null reply was
        // actually delivered.
        var reply: ByteBuffer? = ByteBuffer.allocate(0)
        // A list of one value whose type byte (130) the codec does not know.
        activity.flutterEngine.dartExecutor.send(prefix + "initialize",
                ByteBuffer.wrap(byteArrayOf(12, 1, 130.toByte()))) { reply = it }
        assertNull(reply)
        // The decode failure shows up only as a logged IllegalArgumentException, and initialize
        // never runs, so no account key is set.
        assertTrue(ShadowLog.getLogs().any { it.throwable is IllegalArgumentException })
        assertNull(Chat.INSTANCE.accountKey)
    }
}
