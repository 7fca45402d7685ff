/*
 * Attaching registers one message handler for each name in METHODS. Each handler decodes the
 * message into an argument list and hands it to call, which branches on the method name. initSdk
 * has to run first, because every other call reads SdkComponents.instance. Calls that need a
 * stored user go through requestUser with a Lookup. The rest launch straight on the SDK's
 * coroutine scope, and both paths end at a ResultDispatcher.
 */
package app.auth

import android.content.Context
import app.bridge.SdkMessageCodec
import app.bridge3.PluginBridge
import app.compat.DelegatingHolder
import app.config.MultiCpInitializationParams
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.dispatch2.VerificationApi
import app.errors.ErrorMapper
import app.listeners.UserChannel
import bridge.TrustBridge
import com.miracl.trust.model.User
import com.miracl.trust.storage.room.UserDatabase
import firebase.bridge.CallbackHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.sentry.f1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import predefined.ui.SdkComponents
import sdk.TrustError
import sdk.TrustSuccess

/**
 * The MIRACL host API, pigeon style: one channel per call, arguments and replies in
 * [SdkMessageCodec]. initSdk (projectId and platform URL, or a [ConfigurationRecord] configuration
 * that adds the application info) builds the SDK components and keeps them in
 * [SdkComponents.instance]; the other calls run in their scope, on the users of the SDK's project,
 * and answer through [ResultDispatcher].
 */
class TrustHostPlugin : FlutterPlugin {
    /**
     * One codec serves both directions: it decodes each incoming message, and through replyCodec
     * it encodes the replies.
     */
    private val codec = SdkMessageCodec(4)
    /**
     * Set in onAttachedToEngine before any handler is registered, so initSdk always finds it.
     */
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        val messenger = binding.binaryMessenger
        // Only encodeMessage is overridden, so replies are written with the plugin's codec.
        val replyCodec = object : StandardMessageCodec() {
            override fun encodeMessage(message: Any?) = codec.encodeMessage(message)
        }
        for (method in METHODS) {
            val name = PREFIX + method
            // The method string is captured by each handler, so call can branch on it.
            messenger.setMessageHandler(name) { message, reply ->
                val channel = io.sentry.internal.debugmeta.c_2(null, null, l3.m_2(messenger, name, replyCodec))
                val completer = f1_2(b8.e_2 { reply.reply(it) }, channel, 0)
                // A decode failure, or any exception that call throws synchronously, goes back as
                // a wrapped error and does not escape the handler.
                try {
                    call(method, codec.decodeMessage(message) as List<*>, completer)
                } catch (e: Exception) {
                    completer.h(ErrorMapper.wrapError(e))
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Setting a null handler unregisters each channel that was registered on attach.
        for (method in METHODS) binding.binaryMessenger.setMessageHandler(PREFIX + method, null)
    }

    private fun call(method: String, args: List<*>, completer: f1_2) {
        // initSdk is the only method served before the SDK exists, and it replaces any earlier
        // instance.
        if (method == "initSdk") {
            // A ConfigurationRecord argument wins. Otherwise the first two arguments are the
            // project id and the platform URL, and the application info stays null.
            val config = args[0] as? ConfigurationRecord ?: ConfigurationRecord(args[0] as String, args[1] as String, null)
            val params = MultiCpInitializationParams(config.projectId, config.platformUrl, config.applicationInfo, null, 10000, 10000, Dispatchers.IO)
            SdkComponents.instance = SdkComponents(context, params)
            // The reply is a one-element list whose element, null, is the void result.
            completer.h(listOf(null))
            return
        }
        // Until initSdk has run, every other method throws here, and the handler's catch turns
        // that into an error reply.
        val sdk = SdkComponents.instance ?: throw IllegalStateException("MIRACLTrust SDK not initialized!")
        val authenticator = sdk.authenticator as Authenticator
        // Every remaining method takes a string first argument: a user id, or the QR code or link
        // text for the session methods.
        val userId = args[0] as String
        val verification = (sdk.signingManager as PluginBridge).future as VerificationApi
        when (method) {
            "sendVerificationEmail" -> launch(sdk, ResultDispatcher(ResultHandler(completer, 0), 2)) {
                // The second argument is optional: getOrNull gives null when Dart sent only the
                // user id.
                verification.sendVerificationEmail(sdk.projectId, userId, sdk.deviceModel, args.getOrNull(1) as String?, null)
            }
            "getActivationToken" -> launch(sdk, ResultDispatcher(app.bridge.ResultHandler(completer, 28), 13)) {
                verification.getActivationToken(userId, args[1] as String)
            }
            "register" -> launch(sdk, ResultDispatcher(ResultHandler(completer, 3), 0)) {
                // register checks the PIN format and refuses a token issued for a project other
                // than the SDK's.
                authenticator.register(userId, args[1] as String, args[2] as String, sdk.projectId)
            }
            "getUsers" -> launch(sdk, ResultDispatcher(ResultHandler(completer, 5), 12)) {
                // Users are read from the shared database and filtered by project, so users of
                // other projects are never returned.
                val records = ((sdk.userStorage as DelegatingHolder).delegate as UserDatabase).userDao().getUsers()
                Success<List<User>, Exception>(records.filter { it.projectId == sdk.projectId }.map { it.toUser() })
            }
            "getUser" -> sdk.requestUser(userId, Lookup(sdk, ResultDispatcher(ResultHandler(completer, 3), 11), null) { Success<User?, Exception>(it) })
            "delete" -> sdk.requestUser(userId, CallbackHandler(app.bridge.ResultHandler(completer, 3), TrustBridge(), 0))
            "authenticate" -> sdk.requestUser(userId, Lookup(sdk, ResultDispatcher(ResultHandler(completer, 4), 5), o4.v_2("USER_NOT_FOUND")) {
                // authenticate answers INVALID_PIN without any request when the PIN length differs
                // from the user's stored one.
                authenticator.authenticate(it, args[1] as String)
            })
            "sign" -> sdk.requestUser(userId, Lookup(sdk, ResultDispatcher(ResultHandler(completer, 2), 8), x4.k_2.INSTANCE) {
                (sdk.documentSigner as app.signing.DocumentSigner).sign(args[1] as ByteArray, it, args[2] as String)
            })
            "generateQuickCode" -> sdk.requestUser(userId, Lookup(sdk, ResultDispatcher(ResultHandler(completer, 7), 7), v4.r_2(null)) {
                authenticator.generateQuickCode(it, args[1] as String)
            })
            "getAuthenticationSessionDetailsFromQRCode", "getAuthenticationSessionDetailsFromLink" -> launch(sdk, ResultDispatcher(ResultHandler(completer, 1), 14)) {
                // For example, a link ending in "#abc" yields the session id "abc"; text without
                // '#' is used whole.
                details((sdk.sessionUserStorage as DelegatingHolder).requestCodeStatus(sessionId(userId))) { w4.c_2(it) }
            }
            "getSigningSessionDetailsFromQRCode", "getSigningSessionDetailsFromLink" -> launch(sdk, ResultDispatcher(ResultHandler(completer, 11), 1)) {
                details((sdk.signingSessionUserStorage as DelegatingHolder).requestSigningSessionDetails(sessionId(userId))) { w4.G_2(it) }
            }
        }
    }

    /** The session id a QR code or link carries after its '#' (the whole text when it has none). */
    private fun sessionId(code: String) = code.substringAfterLast('#')

    /** A session manager's answer as the dispatcher takes it: the details, or [failure] of the request's error. */
    private fun details(result: Any, failure: (Throwable?) -> Exception): Item<*, *> =
        if (result is TrustSuccess) Success<Any?, Exception>(result.value) else Failure<Any?, Exception>(failure((result as TrustError).value as Throwable?))

    /**
     * block runs inside the coroutine, so its exceptions are not caught by the message handler's
     * try.
     */
    private fun launch(sdk: SdkComponents, dispatcher: ResultDispatcher, block: suspend () -> Item<*, *>) {
        (sdk.scope as CoroutineScope).launch { dispatcher.onResult(block()) }
    }

    /** Runs [action] for the user that was looked up; a missing user gets [missing], unless null. */
    private inner class Lookup(
        private val sdk: SdkComponents,
        private val dispatcher: ResultDispatcher,
        private val missing: Any?,
        private val action: suspend (User) -> Item<*, *>,
    ) : UserChannel {
        /**
         * requestUser's result is taken to be a Success whose value is the user, or null when none
         * is stored.
         */
        override fun notifyListeners(result: Item<*, *>) {
            // A missing user fails at once with the missing error, without launching. When missing
            // is null, as for getUser, a null user is answered as a success.
            val user = (result as Success).value as User?
            if (user == null && missing != null) dispatcher.onResult(Failure<Unit, Any?>(missing))
            else launch(sdk, dispatcher) { if (user == null) Success<User?, Exception>(null) else action(user) }
        }
    }

    companion object {
        /**
         * Each channel name is PREFIX followed by the method name, for example PREFIX +
         * "getUsers".
         */
        const val PREFIX = "dev.flutter.pigeon.miracl_sdk.MiraclSdkApi."
        /**
         * Attach and detach both iterate this list, so a method that call handles but that is
         * absent here can never be reached.
         */
        private val METHODS = listOf("initSdk", "sendVerificationEmail", "getActivationToken", "register", "getUsers", "getUser", "delete", "authenticate", "sign", "generateQuickCode",
            "getAuthenticationSessionDetailsFromQRCode", "getAuthenticationSessionDetailsFromLink", "getSigningSessionDetailsFromQRCode", "getSigningSessionDetailsFromLink")
    }
}
