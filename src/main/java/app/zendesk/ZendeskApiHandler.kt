/*
 * Runs the initialize and startChat requests that arrive on the message channels and reports each
 * outcome back through the channel reply. startChat applies the requested locale and tags the
 * visitor. It then sets the provider and chat configuration on the shared Chat instance and
 * launches MessagingActivity with the assembled configuration.
 */
package app.zendesk

import android.content.Context
import android.content.Intent
import com.tortenix.mx.R
import io.flutter.plugin.common.BasicMessageChannel
import java.util.Arrays
import java.util.Locale
import za.O_2
import za.s_2
import za.t_2
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.ChatProvidersConfiguration
import zendesk.chat.VisitorInfo
import zendesk.classic.messaging.MessagingActivity
import zendesk.configurations.Configuration

class ZendeskApiHandler (val plugin: SupportZendeskAndroidPlugin, val index: Int) :
        BasicMessageChannel.MessageHandler<Any?> {

    // index 0 handles "initialize", any other index handles "startChat"
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // The message is the argument list; its first entry is the request object the codec
        // produced from marker 128 or 129.
        val args = message as List<Any?>
        when (index) {
            0 -> {
                val request = args[0] as InitializeRequestData
                initialize(request, replyWith(reply))
            }
            else -> {
                val request = args[0] as StartChatRequestData
                startChat(request, replyWith(reply))
            }
        }
    }

    /**
     * Turns a Result into the reply shape. Success gives a one-element list such as [true].
     * Failure gives [simple class name, toString, null], for example ["Exception",
     * "java.lang.Exception: ZendeskApiError(startChat): ...", null].
     */
    private fun replyWith(reply: BasicMessageChannel.Reply<Any?>): (Result<Boolean>) -> Unit = { result ->
        val error = result.exceptionOrNull()
        if (error != null) {
            reply.reply(listOf(error.javaClass.simpleName, error.toString(), null))
        } else {
            reply.reply(listOf(result.getOrNull()))
        }
    }

    fun initialize(requestData: InitializeRequestData, callback: (Result<Boolean>) -> Unit) {
        // Only the account key is passed. Success is reported once init returns, and an exception
        // from init propagates instead of reaching the callback.
        Chat.INSTANCE.init(plugin.activityContext, requestData.accountKey)

        callback(Result.success(true))
    }

    fun startChat(requestData: StartChatRequestData, callback: (Result<Boolean>) -> Unit) {
        val activityContext : Context = plugin.activityContext

        // Sets both the process default and the activity's resource configuration, including
        // layout direction, so the chat screen opens in the requested language; for example, "ar"
        // gives a right-to-left layout.
        val locale = Locale(requestData.language)
        Locale.setDefault(locale)
        val localeConfiguration = activityContext.resources.configuration
        localeConfiguration.setLocale(locale)
        localeConfiguration.setLayoutDirection(locale)
        activityContext.resources.updateConfiguration(localeConfiguration, activityContext.resources.displayMetrics)

        val profileProvider = Chat.INSTANCE.providers()?.profileProvider()
        val chatProvider = Chat.INSTANCE.providers()?.chatProvider()
        // If either provider is null, nothing is configured or launched and the caller gets a
        // failure.
        if (profileProvider != null && chatProvider != null) {
            val tags = ArrayList<String>()
            // Five fixed tags plus the VIP tag when present, so 5 or 6 tags are added; no
            // completion callback is given.
            tags.add(requestData.userLanguageTag)
            tags.add(requestData.licenseTag)
            tags.add(requestData.brandTag)
            tags.add(requestData.brandUrlTag)
            tags.add(requestData.codeTag)
            val vipLevelLabelTag = requestData.vipLevelLabelTag
            if (vipLevelLabelTag != null) {
                tags.add(vipLevelLabelTag)
            }
            profileProvider.addVisitorTags(tags, null)

            val name = requestData.name
            val email = requestData.email
            val phoneNum = requestData.phoneNumber
            // Contact details are sent only when name, email and phone are all present. For
            // example, a null phone with name and email set yields empty visitor info.
            val visitorInfo =
                    if (name != null && email != null && phoneNum != null) {
                        VisitorInfo.builder()
                                .withName(name)
                                .withEmail(email)
                                .withPhoneNumber(phoneNum)
                                .build()
                    } else {
                        VisitorInfo.builder()
                                .build()
                    }

            val chatProviderConfiguration = ChatProvidersConfiguration
                    .builder()
                    .withVisitorInfo(visitorInfo)
                    .withDepartment(requestData.department)
                    .build()

            // Stored on the shared Chat instance before the activity is started, so it is already
            // in place when the activity starts.
            Chat.INSTANCE.setChatProvidersConfiguration(chatProviderConfiguration)

            val chatConfiguration = ChatConfiguration.builder()
                    .withPreChatFormEnabled(requestData.isPreChatFormEnabled) //Set this to true if you wish to show the pre-chat form.
                    .withAgentAvailabilityEnabled(false) //Set this to true if you wish to show the status of your agents and if they are online or not.
                    .build()

            val builder = H8.e_2()
            builder.configurations = ArrayList()
            builder.engines = ArrayList()
            builder.toolbarTitle = R.string.chat_toolbar_title
            builder.botLabel = R.string.chat_bot_label
            builder.c = R.drawable.chat_bot_avatar
            // Replaces the empty lists set above with the chat engine and the chat configuration
            // built earlier.
            builder.engines = Arrays.asList<s_2>(ChatEngine.engine())
            builder.configurations = Arrays.asList<Configuration>(chatConfiguration)

            // The value derived from the engine list is passed with the builder to O_2, and the
            // result travels to MessagingActivity as the ZENDESK_CONFIGURATION extra.
            val engineListId = t_2.INSTANCE.a(builder.engines)
            val zendeskConfig = O_2(builder, engineListId)

            val intent = Intent(activityContext, MessagingActivity::class.java)
            intent.putExtra("ZENDESK_CONFIGURATION", zendeskConfig)
            activityContext.startActivity(intent)
            // Success means the activity was launched, not that a chat took place.
            callback(Result.success(true))
        } else {
            callback(
                    Result.failure(
                            Exception("ZendeskApiError(startChat): profileProvider or chatProvider is Null")
                    )
            )
        }
    }
}
