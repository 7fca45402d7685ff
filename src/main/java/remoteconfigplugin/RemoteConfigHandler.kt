package remoteconfigplugin

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/** Turns Remote Config's state into the maps that Dart gets. */
object RemoteConfigHandler {
	@JvmStatic
	fun configProperties(remoteConfig: FirebaseRemoteConfig): Map<String, Any?> =
		mapOf("customSignals" to HashMap(remoteConfig.customSignals))

	@JvmStatic
	fun parametersToMap(parameters: Map<String, FirebaseRemoteConfigValue>): Map<String, Any?> =
		parameters.mapValues { mapOf("value" to it.value.asString()) }
}
