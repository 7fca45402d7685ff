package banner

import android.content.Context
import android.widget.LinearLayout
import app.theme.UiTheme

/** The banner's view; it shows the model it is bound to. */
class BannerView(context: Context, val theme: UiTheme) : LinearLayout(context) {
    var model: BannerViewModel? = null

    init {
        orientation = VERTICAL
    }
}
