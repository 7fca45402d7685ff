/*
 * Flutter plugin that wires three named message channels to chat actions and keeps the current
 * host activity for them. Initialize and startChat messages go to ZendeskApiHandler instances
 * tagged 0 and 1. Those handlers read activityContext back from this plugin, so an activity must
 * be attached before those messages arrive. The endChat message is handled inline.
 */
package app.zendesk

import androidx.fragment.app.FragmentActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import zendesk.chat.Chat

class SupportZendeskAndroidPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, ZendeskApi {
    /**
     * Set on attach and on reattach; reading it before then throws because it is lateinit.
     */
    lateinit var activityContext: FragmentActivity

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Throws if the host activity is not a FragmentActivity.
        this.activityContext = binding.activity as FragmentActivity
    }

    override fun onDetachedFromActivity() = Unit

    override fun onDetachedFromActivityForConfigChanges() = Unit

    /**
     * A reattached activity replaces the stored reference.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val binaryMessenger = flutterPluginBinding.binaryMessenger
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.support_zendesk_android.ZendeskApi.initialize",
                ZendeskApi.codec, null)
                .setMessageHandler(ZendeskApiHandler(this, 0))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.support_zendesk_android.ZendeskApi.startChat",
                ZendeskApi.codec, null)
                .setMessageHandler(ZendeskApiHandler(this, 1))
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.support_zendesk_android.ZendeskApi.endChat",
                ZendeskApi.codec, null)
                .setMessageHandler { _, reply ->
                    Chat.INSTANCE.providers()?.chatProvider()?.endChat(EmptyReplyHandler())
                    // Replies true right away, whether or not the providers exist and before
                    // endChat finishes.
                    reply.reply(listOf(true))
                }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) = Unit

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = Unit
}
