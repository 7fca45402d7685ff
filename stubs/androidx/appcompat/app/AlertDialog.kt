// Stand-in for AppCompat's AlertDialog: a plain platform Dialog showing the builder's view.
package androidx.appcompat.app

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

class AlertDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    class Builder(private val context: Context, private val themeResId: Int) {
        private var cancelable = true
        private var onDismiss: DialogInterface.OnDismissListener? = null
        private var view: View? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { onDismiss = listener }

        fun setView(view: View) = apply { this.view = view }

        fun create(): AlertDialog = AlertDialog(context, themeResId).also { dialog ->
            dialog.setCancelable(cancelable)
            dialog.setOnDismissListener(onDismiss)
            // The view becomes the whole content, unlike AppCompat, which places it inside the
            // alert's own layout.
            view?.let { dialog.setContentView(it) }
        }

        fun show(): AlertDialog = create().also { it.show() }
    }
}
