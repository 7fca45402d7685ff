package app.consent4

import android.content.Context
import app.runtime.Outcome
import com.usercentrics.sdk.UsercentricsOptions
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The consent SDK on the Flutter engine. Dart sends a map on "consent_sdk.<method>": initialize starts
 * [ConsentSdk] with the options in it; isReady answers once the init ends, with shouldCollectConsent
 * and the services' consents, or with the failure's message under "error".
 */
class ConsentSdkPlugin : FlutterPlugin {
    private lateinit var context: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        val messenger = binding.binaryMessenger
        handle(messenger, "initialize") { args, reply ->
            val options = UsercentricsOptions(
                settingsId = args["settingsId"] as String? ?: "",
                defaultLanguage = args["defaultLanguage"] as String? ?: "",
                version = args["version"] as String? ?: "latest",
                ruleSetId = args["ruleSetId"] as String? ?: "",
            )
            ConsentSdk.init(options, context)
            reply(null)
        }
        handle(messenger, "isReady") { _, reply ->
            ConsentSdk.sessionHolder.whenReady { outcome -> reply(answer((outcome as Outcome).value as Result<*>)) }
        }
        handle(messenger, "clearUserSession") { _, reply ->
            // The clear runs off the main thread and ends by starting the init again; the answer comes after that start.
            val core = ConsentSdk.currentComponent()
            core?.dispatcher?.launch { UserSessionClearer(core.handler).clear(); core.dispatcher.post { reply(null) } } ?: reply(null)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        for (method in listOf("initialize", "isReady", "clearUserSession")) {
            BasicMessageChannel(binding.binaryMessenger, PREFIX + method, StandardMessageCodec(), null).setMessageHandler(null)
        }
    }

    private fun handle(messenger: BinaryMessenger, method: String, call: (Map<*, *>, (Any?) -> Unit) -> Unit) {
        BasicMessageChannel(messenger, PREFIX + method, StandardMessageCodec(), null).setMessageHandler { message, reply ->
            call(message as Map<*, *>? ?: emptyMap<Any, Any>()) { reply.reply(it) }
        }
    }

    private fun answer(result: Result<*>): Map<String, Any?> = result.fold(
        onSuccess = { sdk ->
            val status = (sdk as LoadContext).readyStatus()
            mapOf(
                "shouldCollectConsent" to status.shouldCollectConsent,
                "consents" to status.consents.map { mapOf("templateId" to it.a_2, "status" to it.b) },
            )
        },
        onFailure = { mapOf("error" to it.message) },
    )

    companion object {
        const val PREFIX = "consent_sdk."
    }
}
