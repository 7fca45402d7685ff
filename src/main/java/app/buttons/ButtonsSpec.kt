package app.buttons

import app.consent4.ButtonGrid
import app.dispatch2.ButtonLabels
import app.theme.UiTheme

/**
 * The first layer's buttons: a configured grid (one button a row, each with its label) wins over
 * the rows from the settings.
 */
class ButtonsSpec(val rows: List<*>, val withToggle: Boolean, val theme: UiTheme) {
    companion object {
        @JvmStatic
        fun create(withToggle: Boolean, layout: ButtonGrid?, items: List<*>, theme: UiTheme, labels: ButtonLabels) =
            ButtonsSpec(layout?.buttons?.map { listOf(labels.labelOf(it.type) to it) } ?: items, withToggle, theme)
    }
}
