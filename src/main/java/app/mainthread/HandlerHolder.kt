package app.mainthread

import android.os.Handler

/** Holds the handler that posts work to one looper's thread. */
class HandlerHolder(@JvmField val handler: Handler)
