/*
 * Holds the state and derived values of the first consent layer and routes its link actions. Every
 * derived value is a lazy wrapper around a LayerValueSupplier, LayerStateSupplier or
 * DeferredActionSupplier that is given this controller. Each value is computed from the
 * constructor settings on first read and then cached, so later changes to expanded or toggleState
 * do not recompute it. resolveState picks between the cached short and full messages, and
 * handleLinkAction either closes the dialog with a response or opens the next dialog through
 * notifyStateChanged.
 */
package app.consent.layer

import androidx.camera.view.d_2
import workflow.state.ConsentResponses
import app.analytics.AnalyticsRegistry
import app.callbacks.StateGraph
import app.compat.DelegatingHolder
import privacy.AnalyticsEvent
import app.consent4.ConsentDialog
import app.consent4.FirstLayerStyleSettings
import app.consent4.ImageUrl
import app.consent4.LinksSettings
import app.dispatch2.ButtonLabels
import support.DialogState
import layer.UiLayer
import app.presentation.BannerPresentation
import app.state.InitialStateHolder
import app.theme.UiTheme
import app.tracking.NoOpTracker
import predefined.ui.LinkAction
import consent.AriaLabels
import predefined.ui.UiConfig

class LayerController(
    val layout: BannerPresentation,
    val layerSettings: UiConfig,
    val actions: d_2,
    val buttonLabels: ButtonLabels,
    val theme: UiTheme,
    layerConfig: FirstLayerStyleSettings?,
    linkSource: ImageUrl?,
    val linksSettings: LinksSettings,
    val coordinator: DelegatingHolder,
    val toggleMediator: StateGraph,
    val hasBanner: Boolean,
    val ariaLabels: AriaLabels,
    initialConsent: Int?,
) {
    /**
     * Read only by resolveState; flipping it changes which cached message is returned.
     */
    var expanded = false
    /**
     * Starts from the toggle section's initial value and is passed to the dialog each time
     * notifyStateChanged runs.
     */
    var toggleState: Boolean? = layerSettings.toggleSection.initialValue
    val visibleItems = lazy(LayerValueSupplier(this, 2))
    val footerText = lazy(LayerValueSupplier(this, 6))
    val layerGroup = lazy(LayerValueSupplier(this, 0))

    val groupList = lazy(LayerValueSupplier(this, 1))

    val filteredLinks = lazy(
        LayerValueSupplier(this, 5),
    )
    /**
     * layerConfig and linkSource are passed straight through because they are not stored as
     * fields; the supplier reads the logo URL and position back from this controller.
     */
    val logoSettings = lazy(
        DeferredActionSupplier(
            layerConfig,
            0,
            linkSource,
            this,
        ),
    )
    val isLinksVisible = lazy(
        LayerValueSupplier(this, 7),
    )
    val headlineSpec = lazy(
        LayerStateSupplier(this, layerConfig, 3),
    )
    val viewState = lazy(LayerStateSupplier(this, layerConfig, 0))
    val primaryState = lazy(LayerStateSupplier(this, layerConfig, 2))
    val fallbackState = lazy(LayerStateSupplier(this, layerConfig, 1))

    // The short message is shown unless there is none or the layer is expanded.
    fun resolveState(): LayerMessage? {
        val shortMessage = primaryState.value as LayerMessage?
        return if (shortMessage == null) {
            fallbackState.value as LayerMessage?
        } else if (!expanded) {
            shortMessage
        } else {
            fallbackState.value as LayerMessage?
        }
    }
    /**
     * Accept and deny build the response from the action made for FIRST_LAYER and close the dialog
     * with it; any other link type is ignored.
     */
    fun handleLinkAction(type: LinkAction) {
        when (type) {
            LinkAction.ACCEPT_ALL_LINK -> {
                coordinator.dismissDialog(ConsentResponses.toUserResponse(actions.acceptAll(UiLayer.FIRST_LAYER)))
            }
            LinkAction.DENY_ALL_LINK -> {
                coordinator.dismissDialog(ConsentResponses.toUserResponse(actions.denyAll(UiLayer.FIRST_LAYER)))
            }
            LinkAction.SHOW_SECOND_LAYER -> {
                // Null means the dialog gets no initial state index.
                notifyStateChanged(null)
            }
            else -> Unit
        }
    }
    /**
     * Shows the dialog held by the coordinator's delegate, if one is set, and then tracks the
     * more-information event even when no dialog is shown, using a no-op tracker when none is
     * registered.
     */
    fun notifyStateChanged(initialState: Int?) {
        val state = InitialStateHolder(toggleState, initialState)
        ((coordinator.delegate as DialogState).dialog as ConsentDialog?)?.show(state)
        (AnalyticsRegistry.tracker ?: NoOpTracker()).track(AnalyticsEvent.MORE_INFORMATION_LINK)
    }
}
