package firebase.bridge

import android.os.Handler
import android.os.Looper
import androidx.camera.view.d_2
import app.bridge.ResultHandler
import channel.ChannelSink
import channel.StreamChannel
import channel.StreamListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.core.DeferredTask
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.StandardMessageCodec
import io.sentry.f1_2
import java.util.concurrent.Executors
import remoteconfigplugin.RemoteConfigHandler

/**
 * Remote Config's host side. [CHANNEL] is the updates' event channel: its stream handler (d_2 kind
 * 25) calls [onListen] / [onCancel] for Dart's listen and cancel calls ({appName}); a listen adds a
 * [RemoteConfigListener] to that app's Remote Config, whose updated keys and errors go to Dart
 * through the stream's sink. Method calls on [METHODS] start a Remote Config task whose outcome
 * [CallbackHandler] replies.
 */
class RemoteConfigHost : FlutterPlugin, StreamListener {
	@JvmField val handler = Handler(Looper.getMainLooper())
	private val registrations = HashMap<String, ConfigUpdateListenerRegistration>()
	private val executor = Executors.newCachedThreadPool()

	/** Answers a failed Remote Config call through [handler] with the exception's message. */
	fun handleFailure(handler: ResultHandler, exception: Exception?) {
		handler.invoke(app.result.Result.failure(RemoteConfigException(exception?.message, HashMap())))
	}

	override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
		val messenger = binding.binaryMessenger
		val updates = d_2(StreamChannel(messenger, CHANNEL, channel.StandardCodec.INSTANCE), this)
		messenger.setMessageHandler(CHANNEL) { message, reply -> updates.onMessage(message, reply::reply) }
		val replies = l3.m_2(messenger, METHODS, StandardMessageCodec())
		messenger.setMessageHandler(METHODS) { message, reply ->
			val call = channel.StandardCodec.INSTANCE.decodeCall(message)
			val completer = f1_2(b8.e_2 { reply.reply(it) }, io.sentry.internal.debugmeta.c_2(null, null, replies), 0)
			val remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance(call.argument<String>("appName")!!))
			when (call.method) {
				"RemoteConfig#setCustomSignals" -> {
					val task = TaskCompletionSource<Any?>()
					// The signals are set off the calling thread, since the task waits for them.
					executor.execute(DeferredTask(call.argument<Map<*, *>>("customSignals"), 23, remoteConfig, task))
					task.task.addOnCompleteListener(CallbackHandler(ResultHandler(completer, 3), this, 0))
				}
				"RemoteConfig#getAll" -> Tasks.forResult<Any?>(RemoteConfigHandler.parametersToMap(remoteConfig.all))
					.addOnCompleteListener(CallbackHandler(ResultHandler(completer, 16), this, 2))
				"RemoteConfig#ensureInitialized" -> (remoteConfig.ensureInitialized() as Task<Any?>)
					.addOnCompleteListener(CallbackHandler(ResultHandler(completer, 14), this, 1))
				"RemoteConfig#fetch" -> (remoteConfig.fetch() as Task<Any?>).addOnCompleteListener(CallbackHandler(ResultHandler(completer, 17), this, 3))
				"RemoteConfig#activate" -> (remoteConfig.activate() as Task<Any?>).addOnCompleteListener(CallbackHandler(ResultHandler(completer, 13), this, 5))
				"RemoteConfig#fetchAndActivate" -> (remoteConfig.fetchAndActivate() as Task<Any?>)
					.addOnCompleteListener(CallbackHandler(ResultHandler(completer, 15), this, 5))
				"RemoteConfig#setConfigSettings" -> {
					val settings = FirebaseRemoteConfigSettings.Builder()
						.setFetchTimeoutInSeconds(call.argument<Number>("fetchTimeout")!!.toLong())
						.setMinimumFetchIntervalInSeconds(call.argument<Number>("minimumFetchInterval")!!.toLong())
						.build()
					(remoteConfig.setConfigSettingsAsync(settings) as Task<Any?>).addOnCompleteListener(CallbackHandler(ResultHandler(completer, 18), this, 4))
				}
				"RemoteConfig#setDefaults" -> (remoteConfig.setDefaultsAsync(call.argument<Map<String, Any?>>("defaults")!!) as Task<Any?>)
					.addOnCompleteListener(CallbackHandler(ResultHandler(completer, 20), this, 4))
				"RemoteConfig#getProperties" -> Tasks.forResult<Any?>(RemoteConfigHandler.configProperties(remoteConfig))
					.addOnCompleteListener(CallbackHandler(ResultHandler(completer, 19), this, 5))
				else -> reply.reply(null)
			}
		}
	}

	override fun onListen(arguments: Any?, sink: ChannelSink) {
		val appName = (arguments as Map<*, *>)["appName"] as String
		val remoteConfig = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance(appName))
		registrations[appName] = remoteConfig.addOnConfigUpdateListener(RemoteConfigListener(this, sink))
	}

	/** The channel has one stream at a time, so its cancel (or a listen replacing it) removes every listener. */
	override fun onCancel(arguments: Any?) {
		registrations.values.forEach { it.remove() }
		registrations.clear()
	}

	override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
		registrations.values.forEach { it.remove() }
		registrations.clear()
		binding.binaryMessenger.setMessageHandler(CHANNEL, null)
		binding.binaryMessenger.setMessageHandler(METHODS, null)
	}

	companion object {
		const val CHANNEL = "plugins.flutter.io/firebase_remote_config_updated"
		const val METHODS = "plugins.flutter.io/firebase_remote_config"
	}
}
