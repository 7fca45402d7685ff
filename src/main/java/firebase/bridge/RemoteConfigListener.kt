/*
 * Sends config update errors to the error sink and posts each batch of updated keys to the host's
 * handler.
 */
package firebase.bridge

import app.events.ErrorReporter
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

class RemoteConfigListener(
	@JvmField val host: RemoteConfigHost,
	@JvmField val sink: ErrorReporter,
) : ConfigUpdateListener {
	override fun onError(error: FirebaseRemoteConfigException) {
		// Errors carry no details.
		sink.error("firebase_remote_config", error.message, null)
	}

	override fun onUpdate(configUpdate: ConfigUpdate) {
		// The keys are copied into a new list before the deferred call is posted.
		val updatedKeys = ArrayList(configUpdate.updatedKeys)
		host.handler.post(io.flutter.plugins.localauth.DeferredCall(sink, updatedKeys, 25))
	}
}
