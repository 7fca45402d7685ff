package camera2

import android.os.Handler
import android.util.Log
import androidx.concurrent.futures.j_2
import com.google.common.util.concurrent.ListenableFuture

/** The sessions being created, so that a new one can close them first. */
class CaptureSessionRepository {
	private val creating = ArrayList<SynchronizedCaptureSession>()

	fun creatingSessions(): Any = synchronized(creating) { ArrayList(creating) }

	fun onCreateSession(session: SynchronizedCaptureSession) {
		synchronized(creating) { creating.add(session) }
	}

	fun onSessionClosed(session: SynchronizedCaptureSession) {
		synchronized(creating) { creating.remove(session) }
	}
}

/** Whether every session still being created is force-closed before a new one opens. */
class ForceCloseWorkaround(@JvmField val enabled: Boolean)

/** One capture session whose open and close are ordered under [lock]. */
class SynchronizedCaptureSession(
	@JvmField val repository: CaptureSessionRepository,
	@JvmField val workaround: ForceCloseWorkaround,
	@JvmField val handler: Handler,
) {
	@JvmField val lock = Any()
	@JvmField var openCompleter: j_2? = null
	@JvmField var openerDisabled = false
	lateinit var openFuture: ListenableFuture<Any?>
	var heldSurfaces: List<*> = emptyList<Any?>()
		private set

	fun holdSurfaces(surfaces: List<*>) {
		heldSurfaces = surfaces
	}

	fun forceClose() {
		heldSurfaces = emptyList<Any?>()
		repository.onSessionClosed(this)
	}

	fun debugLog(message: String) {
		Log.d("SyncCaptureSessionBase", "[$this] $message")
	}
}
