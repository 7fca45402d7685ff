package app.consent4

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

/** Makes the dialog's root view fill the dialog. */
internal fun AlertDialog.prepareRootView(view: View) {
    view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(-1, -1)).apply {
        width = -1
        height = -1
    }
}
