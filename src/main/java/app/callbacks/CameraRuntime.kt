package app.callbacks

import android.content.Context
import androidx.concurrent.futures.m_2
import java.util.concurrent.Executor

/**
 * The camera runtime of the app: initialised once, on [executor], for an application context;
 * [initFuture] completes when that is done.
 */
class CameraRuntime(@JvmField val executor: Executor) {
    @JvmField
    val initFuture = m_2()

    var context: Context? = null
        private set
    var initializedAt = -1L
        private set

    fun initialize(context: Context, startedAt: Long) {
        check(this.context == null) { "CameraX is already initialized." }
        this.context = context.applicationContext
        initializedAt = startedAt
    }
}
