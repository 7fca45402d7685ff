package app.consent4

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.usercentrics.sdk.R

/** Reveals the dialog's content once the dialog is shown. */
class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.findViewById<View>(R.id.cmp_layout_content)?.visibility = View.VISIBLE
    }
}

/** Asks for the shown window's insets, so the root view lays out inside them. */
internal fun AlertDialog.prepareRootView(view: View) = view.requestApplyInsets()
