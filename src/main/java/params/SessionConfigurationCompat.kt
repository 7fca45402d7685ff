package params

import android.hardware.camera2.params.SessionConfiguration

/** The outputs, executor and state callback of a capture session to create. */
class SessionConfigurationCompat(private val configuration: SessionConfiguration) {
	fun unwrap(): SessionConfiguration = configuration
}
