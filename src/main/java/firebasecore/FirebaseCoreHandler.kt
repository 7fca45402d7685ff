package firebasecore

import com.google.firebase.FirebaseOptions

/** What Dart gets for one initialized Firebase app. */
class AppMessage {
	var name: String? = null
	var options: Map<String, Any?>? = null
	var dataCollectionEnabled: Boolean? = null
	var pluginConstants: Map<String, Any?>? = null
}

object FirebaseCoreHandler {
	/** App messages by app name. */
	@JvmField
	val cache = HashMap<String, AppMessage>()

	@JvmStatic
	fun optionsToMessage(options: FirebaseOptions): Map<String, Any?> =
		mapOf("apiKey" to options.apiKey, "appId" to options.applicationId, "projectId" to options.projectId)
}
