package settings

import model.ExtendedSettings

class SettingsHolder(var settings: ExtendedSettings, val useLanguageBasedBlocking: Boolean = false)
