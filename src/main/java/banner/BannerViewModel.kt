package banner

import android.content.Context
import app.callbacks.StateGraph
import app.consent4.FirstLayerStyleSettings
import app.consent4.VectorEncodingTypeCompanion
import app.theme.UiTheme
import layer.UiLayer

/** The state of one shown banner layer; [subscribe] hands it to the view's callback. */
class BannerViewModel(
    val context: Context,
    val disposables: StateGraph,
    val state: Any?,
    val coordinator: Any?,
    val components: Any?,
    val sessionId: String,
    val layerSettings: FirstLayerStyleSettings?,
    val layer: UiLayer,
    val logo: String?,
    val dispatcher: Any?,
    val theme: UiTheme,
    val isLandscape: Boolean,
    val host: Any?,
    val displayMode: VectorEncodingTypeCompanion,
    val statusBarColor: Int?,
) {
    var callback: ((BannerViewModel) -> Unit)? = null

    fun subscribe(observer: (BannerViewModel) -> Unit) = observer(this)
}
