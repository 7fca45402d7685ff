package app.consent.click

import android.view.View
import app.consent.language.LanguageDropdown

/** Kind 2: a language entry of [dropdown] was tapped; the popup closes and the listener gets the entry's tag. */
class DropdownClickListener(private val dropdown: LanguageDropdown, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dropdown.popup.dismiss()
        dropdown.listener?.invoke(view.tag as String)
    }
}
