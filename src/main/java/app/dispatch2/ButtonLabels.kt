package app.dispatch2

import app.consent4.ButtonType

/** The texts of the first layer's buttons. */
class ButtonLabels(val acceptAll: String, val denyAll: String, val more: String) {
    fun labelOf(type: ButtonType) = when (type) {
        ButtonType.ACCEPT_ALL -> acceptAll
        ButtonType.DENY_ALL -> denyAll
        ButtonType.MORE -> more
    }
}
