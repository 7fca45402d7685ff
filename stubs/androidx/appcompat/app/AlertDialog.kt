// Stand-in for androidx.appcompat's AlertDialog (AAR only): the platform AlertDialog and a Builder that makes it.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.view.View

open class AlertDialog(context: Context, theme: Int) : android.app.AlertDialog(context, theme) {
    class Builder(private val context: Context, private val theme: Int) {
        private var cancelable = true
        private var view: View? = null
        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setView(view: View) = apply { this.view = view }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

        fun create(): AlertDialog = AlertDialog(context, theme).also {
            it.setCancelable(cancelable)
            view?.let(it::setView)
            it.setOnDismissListener(dismissListener)
        }

        fun show(): AlertDialog = create().also { it.show() }
    }
}
