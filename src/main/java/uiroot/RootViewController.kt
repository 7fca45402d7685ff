package uiroot

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import uitheme.UiTheme

/**
 * Lays the dialog's [container] over a dimming overlay in [rootView]. Without a custom layout the
 * content slides (it is [animated]), so it is revealed only once the dialog is shown.
 */
class RootViewController(
    context: Context,
    theme: UiTheme,
    layoutId: Int?,
    val container: RootView,
    loadingIndicatorEnabled: Boolean,
) {
    private val overlayView = View(context).apply { setBackgroundColor(0x66000000) }
    val rootView = FrameLayout(context).apply {
        addView(overlayView, FrameLayout.LayoutParams(-1, -1))
        addView(container, FrameLayout.LayoutParams(-1, -1))
    }
    val animated = layoutId == null
    val revealDelayed get() = animated
    val secondaryView: View get() = overlayView

    fun primaryView(): View = container

    fun overlay(): View = overlayView
}
