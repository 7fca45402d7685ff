/*
 * Bundles what a banner needs to build one layer, including context, state graph, policy
 * components, settings, theme and coordinator, and pushes itself to every view callback that
 * subscribes.
 */
package banner

import android.content.Context
import app.callbacks.StateGraph
import app.compat.DelegatingHolder
import app.consent4.LayerDisplayMode
import uiroot.Layer
import uitheme.UiTheme

/** The state of one layer's banner; [subscribe] adds the views that show it. */
class BannerViewModel(
    val context: Context,
    val graph: StateGraph,
    val state: Any?,
    val uiCoordinator: Any?,
    val components: Any?,
    val sessionId: String,
    val layerSettings: Any?,
    val layer: Layer,
    val logo: Any?,
    val dispatcher: Any?,
    val theme: UiTheme,
    val isLandscape: Boolean,
    val coordinator: DelegatingHolder,
    val displayMode: LayerDisplayMode,
    val statusBarColor: Int?,
) {
    var callback: BannerViewCallback? = null
    val subscribers = ArrayList<BannerViewCallback>()

    fun subscribe(callback: BannerViewCallback) {
        subscribers.add(callback)
        // The new subscriber is updated immediately; subscribers get this model again only when
        // update is called on them again.
        callback.update(this)
    }
}
