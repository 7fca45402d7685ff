// Stand-in for the Zendesk Chat SDK (zendesk.chat): no chat service runs; Chat keeps the account
// key, the providers configuration, the visitor tags and the chat state that the calls set.
package zendesk.chat

import android.content.Context
import com.zendesk.service.ZendeskCallback
import zendesk.configurations.Configuration

class Chat private constructor() {
    var accountKey: String? = null
        private set
    private var providers: Providers? = null
    private var providersConfiguration: ChatProvidersConfiguration? = null

    /** The providers exist only once the SDK is initialised. */
    fun init(context: Context, accountKey: String) {
        // Unlike the real Zendesk Chat SDK, which sets up its services with the context, this stub
        // ignores the context and only keeps the key and creates the providers.
        this.accountKey = accountKey
        if (providers == null) providers = Providers()
    }

    fun providers(): Providers? = providers

    fun setChatProvidersConfiguration(configuration: ChatProvidersConfiguration) {
        providersConfiguration = configuration
    }

    fun getChatProvidersConfiguration(): ChatProvidersConfiguration? = providersConfiguration

    /** Back to the state of a fresh process. */
    fun reset() {
        accountKey = null
        providers = null
        providersConfiguration = null
    }

    companion object {
        @JvmField
        val INSTANCE = Chat()
    }
}

class Providers {
    private val profile = ProfileProvider()
    private val chat = ChatProvider()

    fun profileProvider(): ProfileProvider = profile

    fun chatProvider(): ChatProvider = chat
}

class ProfileProvider {
    val visitorTags = LinkedHashSet<String>()

    /**
     * Unlike the real provider, which sends the tags to the chat service, this stub only adds them
     * to the local set and reports success at once, never failure.
     */
    fun addVisitorTags(tags: List<String>, callback: ZendeskCallback<Void>?) {
        visitorTags.addAll(tags)
        callback?.onSuccess(null)
    }
}

class ChatProvider {
    var chatEnded = false
        private set

    fun endChat(callback: ZendeskCallback<Void>?) {
        chatEnded = true
        callback?.onSuccess(null)
    }
}

class VisitorInfo private constructor(val name: String?, val email: String?, val phoneNumber: String?) {
    class Builder {
        private var name: String? = null
        private var email: String? = null
        private var phoneNumber: String? = null

        fun withName(name: String) = apply { this.name = name }

        fun withEmail(email: String) = apply { this.email = email }

        fun withPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }

        fun build() = VisitorInfo(name, email, phoneNumber)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class ChatProvidersConfiguration private constructor(val visitorInfo: VisitorInfo?, val department: String?) {
    class Builder {
        private var visitorInfo: VisitorInfo? = null
        private var department: String? = null

        fun withVisitorInfo(visitorInfo: VisitorInfo) = apply { this.visitorInfo = visitorInfo }

        fun withDepartment(department: String) = apply { this.department = department }

        fun build() = ChatProvidersConfiguration(visitorInfo, department)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** The chat screen's settings, handed to the messaging screen in its configuration. */
class ChatConfiguration private constructor(
        val isPreChatFormEnabled: Boolean, val isAgentAvailabilityEnabled: Boolean) : Configuration {
    class Builder {
        private var preChatFormEnabled = true
        private var agentAvailabilityEnabled = true

        fun withPreChatFormEnabled(enabled: Boolean) = apply { preChatFormEnabled = enabled }

        fun withAgentAvailabilityEnabled(enabled: Boolean) = apply { agentAvailabilityEnabled = enabled }

        fun build() = ChatConfiguration(preChatFormEnabled, agentAvailabilityEnabled)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

/** The chat engine that the messaging screen runs. */
class ChatEngine private constructor() : za.s_2 {
    companion object {
        @JvmStatic
        fun engine(): ChatEngine = ChatEngine()
    }
}
