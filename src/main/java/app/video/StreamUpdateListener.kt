package app.video

import androidx.camera.core.impl.E0_2
import androidx.concurrent.futures.j_2
import java.util.concurrent.atomic.AtomicBoolean
import recording.SurfaceUpdateCallback

/** Completes [completer] at the first update of the stream's surface, unless the wait was cancelled. */
class StreamUpdateListener(private val cancelled: AtomicBoolean, private val completer: j_2, private val builder: E0_2) :
    SurfaceUpdateCallback {
    override fun onSurfaceUpdated() {
        if (!cancelled.get()) completer.set(null)
    }
}
