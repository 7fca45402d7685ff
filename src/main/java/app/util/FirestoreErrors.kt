package app.util

import com.google.firebase.firestore.FirebaseFirestoreException
import io.flutter.plugins.firebase.firestore.Result
import java.util.concurrent.ExecutionException

/** Error replies of the Firestore plugin's host calls. */
object FirestoreErrors {
	/**
	 * The code and message that Dart gets for a failed Firestore call: the Firestore code in
	 * kebab case, else "unknown". An ExecutionException from Tasks.await is unwrapped first.
	 */
	@JvmStatic
	fun errorDetails(exception: Exception?): Map<String, String?> {
		val cause = (exception as? ExecutionException)?.cause ?: exception
		val code = (cause as? FirebaseFirestoreException)?.code?.name?.lowercase()?.replace('_', '-') ?: "unknown"
		return mapOf("code" to code, "message" to (cause?.message ?: "An unknown error has occurred."))
	}

	/** Runs tasks on the main thread. */
	@JvmStatic
	fun mainExecutor(): java.util.concurrent.Executor {
		val main = android.os.Handler(android.os.Looper.getMainLooper())
		return java.util.concurrent.Executor { main.post(it) }
	}

	object ErrorReporter {
		@JvmStatic
		fun sendError(result: Result, exception: Exception) {
			val details = errorDetails(exception)
			result.error("firebase_firestore", details["message"], details)
		}
	}
}
