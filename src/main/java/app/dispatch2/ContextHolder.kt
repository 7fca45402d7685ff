package app.dispatch2

import android.content.Context
import java.lang.ref.WeakReference

/** The context the banner is shown in, held weakly so a closed screen can go. */
class ContextHolder(val contextRef: WeakReference<Context>)
