package app.mainthread

import android.os.Handler
import kotlin.coroutines.CoroutineContext

/** Holds the handler that posts work to one looper's thread; as a dispatcher, it posts there. */
class HandlerHolder(@JvmField val handler: Handler) : MainThreadEvent() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
