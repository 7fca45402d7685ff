// Stand-ins for CameraX's obfuscated capture pipeline parts in package t (I_2 a pipeline with its
// scheduler and the timeout's, K_2 a timed 3A wait, l_2/g0_2 commands on an executor, D_2/F_2 capture steps,
// H_2 and g callbacks, j_2 a request listener, x_2 a state sink, z0_2 a zero-shutter-lag control).
package t

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Executor

class I_2(@JvmField val timeLimitNs: Long, @JvmField val scheduler: Scheduler, @JvmField val timeoutScheduler: Any?) {
    class Scheduler(@JvmField val executor: Executor) {
        @JvmField
        val waits = ArrayList<K_2>()

        fun add(wait: K_2) {
            waits.add(wait)
        }
    }
}

class K_2(@JvmField val condition: p1.c_2) {
    @JvmField
    val future: ListenableFuture<Any?> = SettableFuture.create()

    @JvmField
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

/** A callback that completes [completer] for [owner]. */
class g(@JvmField val owner: Any?, @JvmField val completer: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (completer as? CallbackToFutureAdapter.Completer<Any?>)?.set(null)
    }
}

class H_2(@JvmField val completer: CallbackToFutureAdapter.Completer<Any?>, @JvmField val kind: Int)

class l_2(@JvmField val executor: Executor)

class g0_2(@JvmField val executor: Executor)

class D_2(@JvmField val session: Session, @JvmField val flag: Flag) {
    class Session(@JvmField val waits: Waits)

    class Waits {
        @JvmField
        val completers = ArrayList<CallbackToFutureAdapter.Completer<Any?>>()

        fun add(completer: CallbackToFutureAdapter.Completer<Any?>) {
            completers.add(completer)
        }
    }

    class Flag {
        @JvmField
        var b = false
    }
}

class F_2(@JvmField val step: Step) {
    class Step(@JvmField val action: Action)

    fun interface Action {
        fun run()
    }
}

class j_2 {
    @JvmField
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

fun interface x_2 {
    fun accept(value: Any?)
}

class z0_2(@JvmField val sink: Sink) {
    fun interface Sink {
        fun onImage(image: Any?)
    }
}
