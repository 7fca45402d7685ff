/*
 * Builds a consent banner in code. bind clears the view and puts one container inside a
 * ScrollView, then fills it from the first or the second layer. On the first layer, a
 * LayerController supplies the headline, message, read-more link, optional toggle and buttons, and
 * each button's click goes back to it as a LinkAction. On the second layer, category and TCF
 * toggles are laid out per tab, and the accept, deny and save buttons answer the coordinator with
 * the decisions built from the toggles' current states.
 */
package banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.appcompat.widget.F0_2
import androidx.camera.view.d_2
import androidx.recyclerview.widget.RecyclerView
import app.consent.layer.LayerController
import app.consent.layer.LayerLabel
import app.consent.layer.TitleSpec
import app.consent.readmore.ReadMoreLink
import app.consent.ui.ClickDispatcher
import app.consent.ui.LogoBinder
import app.consent.header.HeaderViewModel
import app.buttons.ButtonsSpec
import app.consent4.BannerSettings
import app.consent4.ButtonSettings
import app.consent4.ButtonType
import app.consent4.CategoryServicesMapper
import app.consent4.Default
import app.consent4.LinksSettings
import app.core.ItemAdapter
import app.dispatch2.ButtonLabels
import app.header.HeaderData
import app.theme.ThemeColors
import app.ui.dispatch.DispatchingClickListener
import com.tortenix.mx.R
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import consent.AriaLabels
import layer.UiLayer
import predefined.ui.ActionButton
import predefined.ui.CardItem
import predefined.ui.CategoriesTabContent
import predefined.ui.ConsentAction
import predefined.ui.ConsentPolicy
import predefined.ui.LinkAction
import predefined.ui.ListItemData
import predefined.ui.ServiceDetails
import predefined.ui.ServiceList
import predefined.ui.Tab
import tcf.TcfDecision
import uiroot.Layer
import uitheme.UiTheme
import workflow.state.ConsentResponses
import app.theme.UiTheme as LayerTheme

/** The banner of one layer: the first layer's texts, logo and buttons, or the second layer's lists. */
class BannerView(context: Context, val theme: UiTheme) : FrameLayout(context) {
    /**
     * Only the background color comes from [theme]; the other two values are fixed.
     */
    private val layerTheme = LayerTheme(ThemeColors(theme.colors.backgroundColor, 0, 0xFF202020.toInt()))

    /** Shows the layer of [model]; a session without built layers shows an empty banner. */
    fun bind(model: BannerViewModel) {
        // Each bind rebuilds from scratch, so repeated updates replace the views rather than
        // stacking them.
        removeAllViews()
        if (model.components !is ConsentPolicy) return
        val content = F0_2(context)
        // A ScrollView takes one child, so every view below goes into content.
        addView(ScrollView(context).apply { addView(content) })
        if (model.layer == Layer.FIRST) firstLayer(model, content) else secondLayer(model, content)
    }

    /**
     * Creates a themed text view, attaches the click listener (null leaves none) and adds it to
     * parent. The view is returned so callers can refresh its text later.
     */
    private fun text(parent: ViewGroup, value: CharSequence?, click: OnClickListener? = null) = UCTextView(context).apply {
        text = value
        applyTheme(layerTheme)
        setOnClickListener(click)
        parent.addView(this)
    }

    private fun firstLayer(model: BannerViewModel, content: F0_2) {
        val policy = model.components as ConsentPolicy
        val settings = model.layerSettings as BannerSettings?
        val labels = ButtonLabels(context.getString(R.string.consent_accept_all), context.getString(R.string.consent_deny_all), context.getString(R.string.consent_more))
        // The controller owns the first layer's state: the headline, message, toggle and button
        // rows below are read from it, and clicks return to it.
        val layer = LayerController(
            Default, policy.firstLayer, model.uiCoordinator as d_2, labels, layerTheme, settings?.firstLayerStyleSettings, null,
            LinksSettings.SECOND_LAYER_ONLY, model.coordinator, model.graph, false, AriaLabels(), null,
        )
        LogoBinder.bindLogo(content, 0f, layer)
        text(content, (layer.headlineSpec.value as TitleSpec).text)
        // Kept so its text can be refreshed when the layer expands.
        val message = text(content, layer.resolveState()?.text)
        // "Read more" removes itself once the layer is expanded: the full message shows then.
        content.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) = Unit
            override fun onChildViewRemoved(parent: View, child: View) {
                // Any child removal triggers this refresh, not only removal of the link.
                message.text = layer.resolveState()?.text
            }
        })
        // ReadMoreLink.expanded is shared state; resetting it makes each bind start collapsed.
        ReadMoreLink.expanded = false
        ReadMoreLink.createOrRemoveReadMoreView(content, layerTheme, layer)
        (layer.layerGroup.value as LayerLabel?)?.let { label ->
            content.addView(UCToggle(context).apply {
                text = label.text
                // A null toggle state shows as unchecked.
                isChecked = layer.toggleState == true
                setOnCheckedChangeListener { _, checked -> layer.toggleState = checked }
            })
        }
        // Button rows are laid out one after another in row order, with no grouping by row.
        for (row in (layer.viewState.value as ButtonsSpec).rows) {
            for (button in row as List<*>) {
                // A button is the settings' ActionButton, a configured (label, ButtonSettings) or a ButtonSettings alone.
                val label = when (button) {
                    is ActionButton -> button.label
                    is ButtonSettings -> labels.labelOf(button.type)
                    else -> (button as Pair<*, *>).first as String
                }
                text(content, label) {
                    layer.handleLinkAction(
                        when (button) {
                            is ActionButton -> when (button.action) {
                                // OK saves the opt-out toggle: opted out denies, else accepts.
                                ConsentAction.OK -> if (layer.toggleState == true) LinkAction.DENY_ALL_LINK else LinkAction.ACCEPT_ALL_LINK
                                else -> LinkAction.SHOW_SECOND_LAYER
                            }
                            else -> when ((button as? ButtonSettings ?: (button as Pair<*, *>).second as ButtonSettings).type) {
                                ButtonType.ACCEPT_ALL -> LinkAction.ACCEPT_ALL_LINK
                                ButtonType.DENY_ALL -> LinkAction.DENY_ALL_LINK
                                ButtonType.MORE -> LinkAction.SHOW_SECOND_LAYER
                            }
                        },
                    )
                }
            }
        }
    }

    private fun secondLayer(model: BannerViewModel, content: F0_2) {
        val policy = model.components as ConsentPolicy
        val actions = model.uiCoordinator as d_2
        val headerData = policy.secondLayer.b as HeaderData
        val header = UCSecondLayerHeader(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            viewModel = HeaderViewModel(headerData, HeaderViewModel.Coordinator(actions, model.coordinator))
        }
        content.addView(header)
        text(header, context.getString(R.string.consent_close), DispatchingClickListener(header, 6))
        text(header, headerData.title)
        text(header, headerData.description)
        // Each header link gets its own dispatcher bound to that link.
        for (link in headerData.links) text(header, link.label, ClickDispatcher(header, link, 1))
        // The categories' toggles, with the services of each under it; a service opens its details.
        val toggles = LinkedHashMap<String, UCToggle>()
        // The TCF toggles: purposes, special features and vendors.
        val tcfToggles = LinkedHashMap<TcfDecision, UCToggle>()
        val consents = (model.state as uiholder.UiState).b as app.consent4.LoadContext
        // Keyed by template id; if two services share one, the later service wins.
        val statuses = consents.core.settings.value.settings.services.associateBy { it.templateId }
        for (tab in policy.secondLayer.d as List<*>) {
            // Tabs whose content is not a list of categories are skipped entirely.
            val categories = (tab as Tab).content as? CategoriesTabContent ?: continue
            text(content, tab.title)
            for (section in categories.sections) {
                section.title?.let { text(content, it) }
                for (card in section.cards) {
                    val decision = card.toggle as? TcfDecision
                    // A card whose toggle is a TCF decision shows only a toggle, starting at its
                    // stored consent, with no description or services.
                    if (decision != null) {
                        tcfToggles[decision] = UCToggle(context).apply { text = card.item as String; isChecked = decision.consent }
                        content.addView(tcfToggles[decision])
                        continue
                    }
                    val group = card.item as CategoryServicesMapper.CategoryGroup
                    val services = (card.content as ServiceList).services
                    val toggle = UCToggle(context).apply {
                        text = group.category.label
                        // The category starts checked if any of its services has consent status
                        // true: with two services and one consented, it is checked.
                        isChecked = services.any { statuses[it.service.processorId]?.consent?.status == true }
                        // An essential category's toggle is disabled, so its state cannot be
                        // changed here.
                        isEnabled = !group.category.isEssential
                    }
                    content.addView(toggle)
                    text(content, card.description)
                    for (details in services) {
                        // Every service of a category maps to that category's toggle, so saving
                        // sends one decision per service using its category's state. A processor
                        // id listed under two categories keeps the later category's toggle.
                        toggles[details.service.processorId] = toggle
                        text(content, details.service.name) { showDetails(content, details, statuses[details.service.processorId]) }
                    }
                }
            }
        }
        // Turns the coordinator's response into a user response and dismisses the dialog with it.
        fun answer(response: com.usercentrics.sdk.ui.PredefinedUIResponse) = model.coordinator.dismissDialog(ConsentResponses.toUserResponse(response))
        text(content, context.getString(R.string.consent_accept_all)) { answer(actions.acceptAll(UiLayer.SECOND_LAYER)) }
        text(content, context.getString(R.string.consent_deny_all)) { answer(actions.denyAll(UiLayer.SECOND_LAYER)) }
        text(content, context.getString(R.string.consent_save)) {
            // The toggles' current checked states replace the stored consent; kind and id are
            // kept.
            val tcf = tcfToggles.map { TcfDecision(it.key.kind, it.key.id, it.value.isChecked) }
            // Service decisions come first and TCF decisions after, each in the order the toggles
            // were added.
            answer(actions.saveDecisions(UiLayer.SECOND_LAYER, ArrayList(toggles.map { UserDecision(it.key, it.value.isChecked) } + tcf)))
        }
    }

    /** A service's details: its data-processing text and list (purposes, legal bases, retention). */
    private fun showDetails(content: F0_2, details: ServiceDetails, service: predefined.ui.ServiceConsent?) {
        // Only one details box is shown at a time: the previous one is found by its tag and
        // removed.
        content.findViewWithTag<View>(DETAILS)?.let { content.removeView(it) }
        val rows = listOf(
            ListItemData(context.getString(R.string.consent_purposes), service?.dataPurposes.orEmpty()),
            ListItemData(context.getString(R.string.consent_legal_basis), service?.legalBasis.orEmpty()),
            ListItemData(context.getString(R.string.consent_retention), listOfNotNull(service?.retentionPeriodDescription?.ifBlank { null })),
        )
        val box = F0_2(context).apply { tag = DETAILS }
        text(box, details.processingInfo)
        box.addView(RecyclerView(context).apply {
            adapter = ItemAdapter(layerTheme, rows)
        })
        content.addView(box)
    }

    private companion object {
        /**
         * The tag by which showDetails finds the box it replaces.
         */
        const val DETAILS = "details"
    }
}
