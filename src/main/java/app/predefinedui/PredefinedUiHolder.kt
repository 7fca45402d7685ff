package app.predefinedui

import app.layout.PresentationStyle

/** A predefined UI's data: the loaded settings' layout and its presentation style. */
class PredefinedUiHolder(val data: Data) {
    class Data(val settings: Settings)

    class Settings(val layout: Layout)

    class Layout(val style: PresentationStyle)
}
