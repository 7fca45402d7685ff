// Stand-in for an obfuscated consent view (z6) that binds a theme, its consent payload and a click callback.
package z6

import android.content.Context
import android.view.View
import app.consent.ui.CallbackFunction1
import app.theme.UiTheme

class ConsentPayloadView(context: Context) : View(context) {
    var payload: ConsentPayload? = null
        private set

    /** Shows [theme]'s background; a click hands [payload] to [listener]. */
    fun bind(theme: UiTheme, payload: ConsentPayload, listener: CallbackFunction1) {
        this.payload = payload
        theme.colors.backgroundColor?.let(::setBackgroundColor)
        setOnClickListener { listener.invoke(payload) }
    }
}

/** The consent data such a view shows. */
class ConsentPayload
