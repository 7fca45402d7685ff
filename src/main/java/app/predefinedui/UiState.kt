package app.predefinedui

import storage.PreferencesStore

/** The predefined UI's stored state: the chosen variant goes into the SDK's preferences. */
class UiState(val storage: PreferencesStore)
