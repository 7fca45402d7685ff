package app.consent4

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Once shown, the dialog's window drops its frame padding so the content fills it. */
class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(shownDialog: DialogInterface?) {
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
    }
}
