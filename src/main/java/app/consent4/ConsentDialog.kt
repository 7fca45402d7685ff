/*
 * Builds and shows an AlertDialog that hosts a RootView, then fills that view with a BannerView
 * driven by a BannerViewModel. The init block creates the root view and its controller, shows the
 * dialog, and reveals the content either at once or through a main-looper post. showContent
 * rebuilds the banner for one layer inside the existing container, and show records an
 * InitialStateHolder before opening the second layer. dismiss disposes every observer in the
 * StateGraph, closes the dialog and nulls every reference, so a later showContent fails on the
 * disposables!! dereference.
 */
package app.consent4

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.callbacks.StateGraph
import app.compat.DelegatingHolder
import app.state.InitialStateHolder
import banner.BannerView
import banner.BannerViewCallback
import banner.BannerViewModel
import com.usercentrics.sdk.ui.PredefinedUIResponse
import uiholder.DialogInteraction
import uiholder.UiHolder
import uiroot.Layer
import uiroot.RootView
import uiroot.RootViewController
import uitheme.UiTheme
import workflow.state.ConsentResponses

class ConsentDialog(
  val context: Context,
  val theme: UiTheme,
  val dialogProps: BannerSettings?,
  layoutId: Int?,
  loadingIndicatorEnabled: Boolean,
  val coordinator: DelegatingHolder,
  val uiHolder: UiHolder
) {

    var disposables: StateGraph? = StateGraph()
    var dialog: AlertDialog? = null
    var contentView: RootView? = null
    var contentController: RootViewController? = null
    /**
     * This is non-null only when the context is an Activity that has a window.
     */
    val statusBarColor: Int? = ((context as? Activity))?.getWindow()?.getStatusBarColor()
    /**
     * True for landscape orientation (value 2) or when the screen size class (screenLayout masked
     * with 15) is at least 3, so large portrait screens count too.
     */
    val isLandscape: Boolean by lazy {
        ((context.getResources().getConfiguration().orientation == 2 || ((context.getResources().getConfiguration().screenLayout and 15) >= 3)))
    }
    val displayMode: LayerDisplayMode by lazy {
        // When no settings or display mode are given, both layers are used.
        dialogProps?.generalStyleSettings?.displayMode ?: LayerDisplayMode.BOTH
    }

    fun dismiss() {
        var graph: StateGraph? = disposables
        if (graph != null) {
            // Clears the states first, then disposes each observer in both nested maps, and only
            // then empties the maps, so no observer is dropped without being disposed.
            graph.states.clear()
            var observerMaps = graph.stateObservers.values.iterator()
            while (observerMaps.hasNext()) {
                var observers = observerMaps.next().values.iterator()
                while (observers.hasNext()) {
                    observers.next().dispose()
                }
            }
            var eventMaps = graph.eventObservers.values.iterator()
            while (eventMaps.hasNext()) {
                var eventObservers = eventMaps.next().values.iterator()
                while (eventObservers.hasNext()) {
                    eventObservers.next().dispose()
                }
            }
            graph.stateObservers.clear()
            graph.eventObservers.clear()
        }
        // Dismissing fires the listener set in init, so the coordinator still receives a
        // NO_INTERACTION response.
        this.dialog?.dismiss()
        this.disposables = null
        this.dialog = null
        this.contentView = null
        this.contentController = null
    }

    /** How the second layer was last asked to open (CCPA toggle value, first tab). */
    var initialState: InitialStateHolder? = null

    /** Opens the second layer as [state] says. */
    fun show(state: InitialStateHolder) {
        initialState = state
        showContent(Layer.SECOND)
    }

    fun showContent(layer: Layer) {
        val session = this.uiHolder.secondary
        val components = session.components
        val barColor: Int? = this.dialogProps?.generalStyleSettings?.statusBarColor
        // A new view model is built on every call and registers on the shared disposables graph.
        val viewModel = BannerViewModel(
            this.context, 
            this.disposables!!, 
            this.uiHolder.primary, 
            this.uiHolder.coordinator, 
            components.tertiary, 
            session.id, 
            this.dialogProps, 
            layer, 
            this.dialogProps?.generalStyleSettings?.logo, 
            components.dispatcher, 
            this.theme, 
            this.isLandscape, 
            this.coordinator, 
            this.displayMode, 
            barColor
        )
        val contentView1: RootView? = this.contentView
        // If the root view is gone, the new view model is never subscribed or attached.
        if (contentView1 != null) {
            val rootTheme: UiTheme = contentView1.theme
            contentView1.tag = -1
            val view: FrameLayout = contentView1.container
            val background = rootTheme.colors.backgroundColor
            if (background != null) {
                view.setBackgroundColor(background)
            }
            // Both values are -1, which is MATCH_PARENT, so the container fills its parent.
            var ll: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, -1)
            view.setLayoutParams(ll)
            if (barColor != null) {
                // The status bar colour applies only when the root view's host context is an
                // Activity.
                val android_app_Activity: Activity? = ((contentView1.hostContext as? Activity))
                val window: Window? = android_app_Activity?.getWindow()
                window?.setStatusBarColor(barColor)
            }
            // Removing the old children makes repeated calls replace the banner instead of
            // stacking a new one.
            view.removeAllViews()
            val bannerView = BannerView(contentView1.themedContext, rootTheme)
            val callback = BannerViewCallback(bannerView, 0)
            // The callback is subscribed first and then stored on the view model.
            viewModel.subscribe(callback)
            viewModel.callback = callback
            view.addView(bannerView)
        }
    }

    init {
        val themeWrapper = ContextThemeWrapper(this.context, R.style.CmpTheme)
        contentView = RootView(this.context, this.theme, themeWrapper).apply {
            id = R.id.cmp_layout_content
            // The view stays hidden until the reveal step at the end of init.
            visibility = View.INVISIBLE
        }
        contentController = RootViewController(this.contentView!!.context, this.theme, layoutId, this.contentView!!, loadingIndicatorEnabled)
        val view = contentController!!.rootView
        // A missing setting means the regular, non-fullscreen style.
        val fullscreen = dialogProps?.generalStyleSettings?.fullscreen ?: false
        dialog = AlertDialog.Builder(
            themeWrapper,
            // dialog style resources for the fullscreen and the regular layout
            if (fullscreen) R.style.CmpDialogFullscreen else R.style.CmpDialog
        ).apply {
            // The dialog is cancelable unless preventCancel is exactly true, so a null setting
            // still allows cancelling.
            setCancelable(dialogProps?.generalStyleSettings?.preventCancel != true)
            setOnDismissListener(DialogInterface.OnDismissListener { 
                val state = uiHolder.primary
                // Any dismissal, including a back press, reports no interaction along with the
                // consents from the primary state's load context.
                val response = ConsentResponses.toUserResponse(PredefinedUIResponse(DialogInteraction.NO_INTERACTION, (state.b as LoadContext).consents(), state.d as String))
                coordinator.dismissDialog(response)
            })
            setView(view)
        }.create().apply {
            setOnShowListener(DialogShowListener(this))
            show()
            // The root view is prepared only after show() has run.
            prepareRootView(view)
            window?.apply {
                // Fills the whole screen with a transparent background and no dimming behind the
                // dialog.
                setLayout(-1, -1)
                setBackgroundDrawable(ColorDrawable(0))
                setDimAmount(0f)
                // This flag is added only for the non-fullscreen style when a status bar colour is
                // configured.
                if (!fullscreen && dialogProps?.generalStyleSettings?.statusBarColor != null) {
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    addFlags(Int.MIN_VALUE)
                }
            }
        }
        val controller = contentController
        if (controller != null) {
            // When reveal is delayed, the views are made visible on a later main-looper pass;
            // otherwise both are shown at once.
            if (controller.revealDelayed) {
                Handler(Looper.getMainLooper()).post(io.sentry.android.replay.s_2(controller, 19))
            } else {
                controller.primaryView().setVisibility(View.VISIBLE)
                controller.secondaryView.setVisibility(View.VISIBLE)
            }
        }
    }
}
