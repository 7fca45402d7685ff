package uiroot

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.theme.UiTheme

/**
 * Lays the dialog out: a dimmed [overlay] behind the content [container]. With [animated] the two
 * are revealed after the dialog shows ([revealDelayed]) and slid away on dismissal.
 */
class RootViewController(
    context: Context,
    val theme: UiTheme,
    val layoutId: Int?,
    val container: RootView,
    val loadingIndicatorEnabled: Boolean,
    val animated: Boolean = false,
) {
    private val overlayView = View(context).apply { setBackgroundColor(0x66000000) }
    val rootView = FrameLayout(context).apply {
        addView(overlayView)
        addView(container)
    }
    val revealDelayed: Boolean get() = animated
    val secondaryView: View get() = container

    fun overlay(): View = overlayView

    fun primaryView(): View = overlayView
}
