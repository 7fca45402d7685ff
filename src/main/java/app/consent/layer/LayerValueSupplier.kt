/*
 * Computes the plain values that LayerController caches lazily: toggle label, toggle groups,
 * visible items, logo position and URL, filtered links, read-more text, and whether the layout is
 * Default. Each branch reads only the controller's settings or its other lazies, so reading one
 * value for the first time can force another.
 */
package app.consent.layer

import app.consent4.Alignment
import app.consent4.Default
import app.consent4.ImageUrl
import app.consent4.LinksSettings
import app.groups.ToggleGroupSpec
import app.mapper.CheckBoxSpecMapper
import app.consent4.TextAlignment
import predefined.ui.LinkType

// Lazily resolved layer values for LayerController; the variant selects the value.
class LayerValueSupplier(
    val controller: LayerController,
    val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        0 -> controller.layerSettings.toggleSection.let {
            // Null when the toggle section has no label, which makes the button spec receive
            // false.
            it.label?.let { label ->
                LayerLabel(label.text, it.initialValue)
            }
        }
        // Each card's checkbox spec takes its current state from the mediator; an empty group list
        // becomes null instead of an empty list.
        1 -> controller.layerSettings.groups.map { group ->
            val items = group.cards.map { item ->
                CheckBoxSpecMapper.map(
                    item,
                    controller.toggleMediator.stateFor(item),
                    controller.toggleMediator,
                )
            }
            // Called once per group, after that group's cards are mapped.
            controller.toggleMediator.complete()
            ToggleGroupSpec(group.title, items, null)
        }.takeIf { it.isNotEmpty() }
        2 -> controller.layerSettings.toggleSection.let {
            // The banner items are used only when hasBanner is set; otherwise the default items
            // are used.
            if (controller.hasBanner) it.bannerItems else it.defaultItems
        }
        3 -> when (controller.layerSettings.content.logoPosition) {
            null -> null
            TextAlignment.START -> Alignment.START
            TextAlignment.CENTER -> Alignment.CENTER
            TextAlignment.END -> Alignment.END
        }
        // Missing or blank URLs give null, so a URL of only spaces produces no ImageUrl.
        4 -> controller.layerSettings.content.logoUrl?.takeUnless(String::isBlank)?.let(::ImageUrl)
        5 -> {
            val groups = controller.layerSettings.content.links
            // URL links are dropped when links are shown on the second layer only or hidden.
            val showUrls = controller.linksSettings !in listOf(
                LinksSettings.SECOND_LAYER_ONLY,
                LinksSettings.HIDDEN,
            )
            // With links shown on both layers every link stays; otherwise only non-URL links
            // remain, and an empty result becomes null.
            groups.filter {
                if (showUrls) true else it.type != LinkType.URL
            }.takeIf(List<*>::isNotEmpty)
        }
        // The read-more text is returned only when a short message exists; otherwise this is null.
        6 -> (controller.primaryState.value as LayerMessage?)?.let { controller.layerSettings.content.readMoreText }
        else -> controller.layout is Default
    }
}
