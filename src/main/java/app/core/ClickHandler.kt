package app.core

import android.view.View

// [variant] selects which action of [owner] a click triggers.
class ClickHandler(val owner: MediaCaptureHelper, val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            // Variant 0 closes. Every other value falls through to handleClick.
            0 -> owner.callbacks.closeAction.invoke()
            else -> owner.handleClick()
        }
    }
}
