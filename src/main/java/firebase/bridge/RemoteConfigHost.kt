package firebase.bridge

import android.os.Handler
import android.os.Looper
import app.events.ErrorReporter
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Remote Config's host side. Dart sends `["listen", appName]` or `["cancel", appName]` on
 * [CHANNEL]; a listen adds a [RemoteConfigListener] to that app's Remote Config, whose events go
 * to Dart on [EVENTS] as `[updatedKeys]`, and errors as `[code, message, details]`.
 */
class RemoteConfigHost : FlutterPlugin {
	@JvmField val handler = Handler(Looper.getMainLooper())
	private val registrations = HashMap<String, ConfigUpdateListenerRegistration>()

	/** Answers a failed Remote Config call through [handler] with the exception's message. */
	fun handleFailure(handler: app.bridge.ResultHandler, exception: Exception?) {
		handler.invoke(app.result.Result.failure(RemoteConfigException(exception?.message, HashMap())))
	}

	override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
		val messenger = binding.binaryMessenger
		val events = BasicMessageChannel(messenger, EVENTS, StandardMessageCodec(), null)
		val sink = object : ErrorReporter {
			override fun success(event: Any?) = events.send(listOf(event), null)

			override fun error(code: String?, message: String?, details: Any?) =
				events.send(listOf(code, message, details), null)
		}
		BasicMessageChannel(messenger, CHANNEL, StandardMessageCodec(), null).setMessageHandler { message, reply ->
			val (method, appName) = message as List<*>
			// A second listen for one app replaces the first, so each update reaches Dart once.
			registrations.remove(appName)?.remove()
			if (method == "listen") {
				val remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance(appName as String))
				registrations[appName] = remoteConfig.addOnConfigUpdateListener(RemoteConfigListener(this, sink))
			}
			reply.reply(null)
		}
	}

	override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
		registrations.values.forEach { it.remove() }
		registrations.clear()
		binding.binaryMessenger.setMessageHandler(CHANNEL, null)
	}

	companion object {
		const val CHANNEL = "plugins.flutter.io/firebase_remote_config_updated"
		const val EVENTS = "$CHANNEL/events"
	}
}
