package crashshield

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps code that has thrown out of the way: once an object or class has handed a throwable in,
 * isCrashing answers true for it and its callers skip it.
 */
object CrashShield {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isCrashing(owner: Any): Boolean = owner in crashing

    @JvmStatic
    fun handleThrowable(owner: Any, error: Throwable) {
        crashing.add(owner)
        Log.w("CrashShield", "disabled " + owner, error)
    }
}
