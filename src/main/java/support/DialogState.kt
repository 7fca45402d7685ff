package support

import android.content.Context
import java.lang.ref.WeakReference

/** The shown consent dialog and what runs when it is dismissed. */
class DialogState {
    @JvmField
    var dialog: Any? = null
    @JvmField
    var onDismiss: Any? = null
    /** The context the dialog shows in; links open from it while it lives. */
    @JvmField
    var contextRef: WeakReference<Context> = WeakReference(null)
}
