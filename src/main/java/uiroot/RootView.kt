package uiroot

import android.content.Context
import android.widget.FrameLayout
import uitheme.UiTheme

/** The consent dialog's content: a [container] for the banner, themed by [themedContext]. */
class RootView(val hostContext: Context, val theme: UiTheme, val themedContext: Context) : FrameLayout(themedContext) {
    val container = FrameLayout(themedContext)

    init {
        addView(container, LayoutParams(-1, -1))
    }
}
