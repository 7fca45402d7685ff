package app.buttons

import app.consent4.ButtonSettings
import app.theme.UiTheme

/** A banner button as the layer shows it: what it does ([type]), its settings and the theme it is drawn in. */
class ButtonModel(val type: Type, val settings: ButtonSettings?, val theme: UiTheme) {
    /** What a button does; the layer dispatches on the ordinal. */
    enum class Type { ACCEPT_ALL, DENY_ALL, SAVE_SETTINGS, MORE, OK }

    companion object {
        fun create(settings: ButtonSettings, theme: UiTheme): ButtonModel = ButtonModel(Type.valueOf(settings.type.name), settings, theme)
    }
}
