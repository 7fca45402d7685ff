package edittext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Watches [editText]'s text; no span processing runs on this host. */
class EditTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
