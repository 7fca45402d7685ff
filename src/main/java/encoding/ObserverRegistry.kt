package encoding

import androidx.camera.core.impl.s0_2
import java.util.concurrent.Executor

/** Observers of a state, each with the executor it is told on. */
class ObserverRegistry(@JvmField @Volatile var currentState: Any?) {
    @JvmField
    val observers: MutableMap<s0_2, Executor> = LinkedHashMap()
}
