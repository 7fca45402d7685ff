/*
 * Builds the button, message and title specs that LayerController exposes lazily, combining the
 * controller's text content with optional style settings. When layerConfig is null, every style
 * field in these specs is null.
 */
package app.consent.layer

import app.buttons.ButtonsSpec
import app.consent4.FirstLayerStyleSettings

// Lazily resolved text and button specs for LayerController; the variant selects the value.
class LayerStateSupplier(
    val controller: LayerController,
    val layerConfig: FirstLayerStyleSettings?,
    val variant: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (variant) {
        // Reading layerGroup and visibleItems forces those lazies first; the first argument is
        // true only when the toggle section has a label.
        0 -> ButtonsSpec.create(
            controller.layerGroup.value != null,
            layerConfig?.buttonLayout,
            controller.visibleItems.value as List<*>,
            controller.theme,
            controller.buttonLabels,
        )
        // Variant 1 is the full message, which resolveState uses whenever no short message exists
        // or the layer is expanded.
        1 -> LayerMessage(
            controller.layerSettings.content.message,
            layerConfig?.message?.font,
            layerConfig?.message?.textSize,
            layerConfig?.message?.alignment,
            layerConfig?.message?.textColor,
            // Link color falls back to the text color.
            layerConfig?.message?.linkTextColor ?: layerConfig?.message?.textColor,
            layerConfig?.message?.underlineLink,
        )
        // Null when the content has no short message, which also leaves the controller's footer
        // text null.
        2 -> controller.layerSettings.content.shortMessage?.let {
            LayerMessage(
                it,
                layerConfig?.message?.font,
                layerConfig?.message?.textSize,
                layerConfig?.message?.alignment,
                layerConfig?.message?.textColor,
                layerConfig?.message?.linkTextColor ?: layerConfig?.message?.textColor,
                layerConfig?.message?.underlineLink,
            )
        }
        else -> TitleSpec(
            controller.layerSettings.content.title,
            layerConfig?.title?.font,
            layerConfig?.title?.textSizeInSp,
            layerConfig?.title?.textColor,
            layerConfig?.title?.alignment,
        )
    }
}
