/*
 * Builds a Handler on the main looper once, when the class is initialised, and keeps it in
 * handlerHolder. createHandler asks for an asynchronous handler: on API 28 and later through
 * Handler.createAsync by reflection, and on older versions through the Handler constructor that
 * takes an async flag. If that constructor is missing, it falls back to a plain Handler. Any
 * exception during setup leaves handlerHolder null, so every reader has to check for null.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {
    companion object {
        @JvmField
        val handlerHolder: HandlerHolder?

        init {
            // Built for the main looper; a failure leaves it null.
            handlerHolder = runCatching {
                HandlerHolder(createHandler(Looper.getMainLooper()))
            }.getOrNull()
        }
        @Volatile
        private var choreographer: Choreographer? = null

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method =
                    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                // Handler.createAsync is static, so the receiver is null.
                method.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    // The true argument makes the handler asynchronous. Its messages are then not
                    // held back by synchronization barriers on the looper.
                    constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // This plain handler is synchronous, so callers lose the async behaviour on
                    // devices where this path is taken.
                    Handler(looper)
                }
            }
        }
    }
}
