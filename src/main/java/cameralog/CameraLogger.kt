/*
 * Writes a debug-level message under the given tag through Android's Log.
 */
package cameralog

import android.util.Log

object CameraLogger {
	@JvmStatic
	fun log(tag: String, message: String) {
		Log.d(tag, message)
	}
}
