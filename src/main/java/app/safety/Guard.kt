package app.safety

import android.util.Log
import java.util.Collections

/** Keeps a failing SDK feature from failing the app: a class that threw once is disabled after. */
object Guard {
    private val disabled = Collections.synchronizedSet(HashSet<Class<*>>())

    @JvmStatic
    fun isDisabled(owner: Class<*>): Boolean = owner in disabled

    @JvmStatic
    fun handle(owner: Class<*>, error: Throwable) {
        disabled.add(owner)
        Log.w("Guard", "Disabled ${owner.name}", error)
    }
}
