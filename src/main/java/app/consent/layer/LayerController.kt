package app.consent.layer

import androidx.camera.view.d_2
import workflow.state.ConsentResponses as ActionGroup
import app.analytics.AnalyticsRegistry
import app.callbacks.StateGraph
import app.compat.DelegatingHolder
import privacy.AnalyticsEvent as CcpaToggle
import app.consent4.ConsentDialog as ConsentDialogHolder
import app.consent4.FirstLayerStyleSettings as ConsentLayerConfig
import app.consent4.ImageUrl as LinkGroupList
import app.consent4.LinksSettings
import app.dispatch2.ButtonLabels
import support.DialogState as DialogHost
import layer.UiLayer as LayerNode
import app.presentation.ExceptionMapper
import app.state.InitialStateHolder
import app.theme.UiTheme
import app.tracking.NoOpTracker
import predefined.ui.LinkAction as ActionType
import consent.AriaLabels
import predefined.ui.UiConfig as LayerSettings

class LayerController(
    val layout: ExceptionMapper,
    val layerSettings: LayerSettings,
    val actions: d_2,
    val buttonLabels: ButtonLabels,
    val theme: UiTheme,
    layerConfig: ConsentLayerConfig?,
    linkSource: LinkGroupList?,
    val linksSettings: LinksSettings,
    val coordinator: DelegatingHolder,
    val toggleMediator: StateGraph,
    val hasBanner: Boolean,
    val ariaLabels: AriaLabels,
    initialConsent: Int?,
) {
    /**
     * When true, resolveState returns the full message instead of the short one.
     */
    var expanded = false
    /**
     * Starts from the toggle section's initial value. notifyStateChanged sends this value with the
     * dialog state.
     */
    var toggleState: Boolean? = layerSettings.toggleSection.initialValue
    /**
     * These values are computed on first read. By then, every field the suppliers read has been
     * set.
     */
    val visibleItems = lazy(LayerValueSupplier(this, 2))
    val footerText = lazy(LayerValueSupplier(this, 6))
    val layerGroup = lazy(LayerValueSupplier(this, 0))

    val groupList = lazy(LayerValueSupplier(this, 1))

    val filteredLinks = lazy(
        LayerValueSupplier(this, 5),
    )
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
    fun resolveState(): BoolCodecHolder? {
        // Both states are lazy, so the full message is built only when there is no short message
        // or the layer is expanded.
        val h = primaryState.value as BoolCodecHolder?
        return if (h == null) {
            fallbackState.value as BoolCodecHolder?
        } else if (!expanded) {
            h
        } else {
            fallbackState.value as BoolCodecHolder?
        }
    }
    fun handleLinkAction(type: ActionType) {
        when (type) {
            ActionType.ACCEPT_ALL_LINK -> {
                coordinator.dismissDialog(ActionGroup.toUserResponse(actions.acceptAll(LayerNode.FIRST_LAYER)))
            }
            ActionType.DENY_ALL_LINK -> {
                coordinator.dismissDialog(ActionGroup.toUserResponse(actions.denyAll(LayerNode.FIRST_LAYER)))
            }
            ActionType.SHOW_SECOND_LAYER -> {
                // A link action opens the dialog without an initial state.
                notifyStateChanged(null)
            }
            else -> Unit
        }
    }
    fun notifyStateChanged(initialState: Int?) {
        // If the host has no dialog, nothing is shown, but the tracking event is still recorded.
        // Without a registered tracker, a NoOpTracker receives the event.
        val state = InitialStateHolder(toggleState, initialState)
        ((coordinator.delegate as DialogHost).dialog as ConsentDialogHolder?)?.show(state)
        (AnalyticsRegistry.tracker ?: NoOpTracker()).track(CcpaToggle.MORE_INFORMATION_LINK)
    }
}
