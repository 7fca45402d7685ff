package observers

import androidx.camera.core.impl.s0_2

/** Gives [observer] the state [value]; [kind] names the notification. */
class ObserverNotifier(private val observer: s0_2, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        observer.onNewData(value)
    }
}
