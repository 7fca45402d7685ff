package app.settings

import predefined.ui.ConsentPolicy

/** A settings load as it is handed on: what the consent layers show. */
class SettingsState(val settings: ConsentPolicy)
