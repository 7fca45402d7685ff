package app.callbacks

import app.ui.LanguageUpdater

/** The callbacks a predefined UI is built with. */
class UiCallbacks {
    var updateLanguage: LanguageUpdater? = null
}
