package app.consent.language

import android.content.Context
import android.widget.PopupWindow
import androidx.datastore.preferences.protobuf.z0_2
import app.theme.UiTheme

/** The second layer's language popup: [listener] gets the iso code of the language picked in [popup]. */
class LanguageDropdown(val context: Context, val theme: UiTheme) : PopupWindow.OnDismissListener {
    var listener: ((String) -> Any?)? = null
    val popup = PopupWindow(context)

    fun itemPadding(): Int = z0_2.o(12, context)

    /** Nothing is held for the popup once it is gone. */
    override fun onDismiss() = Unit
}
