/*
 * Carries a remote config error message and optional details under a fixed code.
 */
package firebase.bridge

import java.util.HashMap

class RemoteConfigException(
	override val message: String?,
	val details: HashMap<String, Any>?,
) : Throwable() {
	val code: String = "firebase_remote_config"
}
