package uiroot

import android.content.Context
import android.widget.FrameLayout
import app.theme.UiTheme

/** The dialog's content root: [container] holds the banner, drawn with [themedContext]. */
class RootView(val hostContext: Context, val theme: UiTheme, val themedContext: Context) : FrameLayout(themedContext) {
    val container = FrameLayout(themedContext).also { addView(it) }
}
