package remoteconfigplugin

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/** Turns Remote Config's state into the maps that Dart gets. */
object RemoteConfigHandler {
	/** The settings and the last fetch: its time in milliseconds and its status by name. */
	@JvmStatic
	fun configProperties(remoteConfig: FirebaseRemoteConfig): Map<String, Any?> {
		val info = remoteConfig.info
		val status = when (info.lastFetchStatus) {
			FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS -> "success"
			FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED -> "throttled"
			FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE -> "failure"
			else -> "noFetchYet"
		}
		return mapOf(
			"customSignals" to HashMap(remoteConfig.customSignals),
			"fetchTimeout" to info.configSettings.fetchTimeoutInSeconds,
			"minimumFetchInterval" to info.configSettings.minimumFetchIntervalInSeconds,
			"lastFetchTime" to info.fetchTimeMillis,
			"lastFetchStatus" to status,
		)
	}

	/** Each value as its bytes, with where it came from. */
	@JvmStatic
	fun parametersToMap(parameters: Map<String, FirebaseRemoteConfigValue>): Map<String, Any?> =
		parameters.mapValues { (_, value) ->
			val source = when (value.source) {
				FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> "default"
				FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> "remote"
				else -> "static"
			}
			mapOf("value" to value.asByteArray(), "source" to source)
		}
}
