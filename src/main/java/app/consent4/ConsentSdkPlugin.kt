package app.consent4

import android.app.Activity
import android.content.Context
import app.consent.flow.ConsentSettingsLoad
import app.consent2.LanguageSwitch
import app.layout.PresentationStyle
import app.runtime.Outcome
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import uiroot.Layer
import java.lang.ref.WeakReference

/**
 * The consent SDK on the Flutter engine. Dart sends a map on "consent_sdk.<method>": initialize starts
 * [ConsentSdk] with the options in it; isReady answers once the init ends, with shouldCollectConsent
 * and the services' consents, or with the failure's message under "error"; the layer, clear-session and
 * language calls follow.
 */
class ConsentSdkPlugin : FlutterPlugin, ActivityAware {
    private lateinit var context: Context
    /** The screen the consent layers open on. */
    private var activity: Activity? = null
    /** The channels' method names, as [handle] registered them. */
    private val methods = ArrayList<String>()

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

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
        // showFirstLayer / showSecondLayer: the banner opens the layer on the activity once the init is ready;
        // the answer is the user's choice {userInteraction, consents, controllerId}, or {error}.
        for ((method, layer) in listOf("showFirstLayer" to Layer.FIRST, "showSecondLayer" to Layer.SECOND)) {
            handle(messenger, method) { args, reply ->
                ConsentSdk.sessionHolder.whenReady { outcome ->
                    val failure = ((outcome as Outcome).value as Result<*>).exceptionOrNull()
                    val screen = activity
                    if (failure != null || screen == null) {
                        reply(mapOf("error" to (failure?.message ?: "No activity")))
                        return@whenReady
                    }
                    val banner = LanguageSwitch(WeakReference(screen))
                    val buttons = (args["buttons"] as List<*>?)?.map { ButtonSettings(ButtonType.valueOf(it as String), null, null, null, null, null, null) }
                    banner.bannerSettings = BannerSettings(null, FirstLayerStyleSettings(buttons?.let { ButtonGrid(ArrayList(it)) }), null, null)
                    val style = PresentationStyle.valueOf(args["layout"] as String? ?: PresentationStyle.POPUP_CENTER.name)
                    banner.show(layer, style, object : ResultCallback {
                        override fun invoke() = Unit

                        override fun invoke(result: Any?) {
                            if (result is Throwable) return reply(mapOf("error" to result.message))
                            val response = result as UsercentricsConsentUserResponse
                            reply(mapOf(
                                "userInteraction" to response.userInteraction.name,
                                "consents" to consentMaps(response.consents),
                                "controllerId" to response.controllerId,
                            ))
                        }
                    })
                }
            }
        }
        handle(messenger, "clearUserSession") { _, reply ->
            // The clear runs off the main thread and ends by starting the init again; the answer comes after that start.
            val core = ConsentSdk.currentComponent()
            core?.dispatcher?.launch { UserSessionClearer(core.handler).clear(); core.dispatcher.post { reply(null) } } ?: reply(null)
        }
        handle(messenger, "changeLanguage") { args, reply ->
            // The settings, translations and (TCF) vendor texts load again in the language; the answer comes once they are in.
            val controller = ConsentSdk.sdkController!!
            (controller.settingsLoad as ConsentSettingsLoad).changeLanguage(controller, args["language"] as String,
                { reply(null) }, { reply(mapOf("error" to it.message)) })
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        for (method in methods) {
            BasicMessageChannel(binding.binaryMessenger, PREFIX + method, StandardMessageCodec(), null).setMessageHandler(null)
        }
    }

    private fun handle(messenger: BinaryMessenger, method: String, call: (Map<*, *>, (Any?) -> Unit) -> Unit) {
        methods += method
        BasicMessageChannel(messenger, PREFIX + method, StandardMessageCodec(), null).setMessageHandler { message, reply ->
            call(message as Map<*, *>? ?: emptyMap<Any, Any>()) { reply.reply(it) }
        }
    }

    private fun answer(result: Result<*>): Map<String, Any?> = result.fold(
        onSuccess = { sdk ->
            val status = (sdk as LoadContext).readyStatus()
            mapOf(
                "shouldCollectConsent" to status.shouldCollectConsent,
                "consents" to consentMaps(status.consents),
            )
        },
        onFailure = { mapOf("error" to it.message) },
    )

    private fun consentMaps(consents: List<*>) =
        consents.map { (it as UsercentricsServiceConsent).let { c -> mapOf("templateId" to c.templateId, "status" to c.status) } }

    companion object {
        const val PREFIX = "consent_sdk."
    }
}
