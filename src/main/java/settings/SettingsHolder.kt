package settings

import consent.settings.loader.SettingsContext
import model.ExtendedSettings

class SettingsHolder(var settings: ExtendedSettings, val useLanguageBasedBlocking: Boolean = false) {
    /** Whether the additional consent mode applies: with language-based blocking, as the consent decisions use it. */
    fun isEnabled(): Boolean = useLanguageBasedBlocking

    /** What a settings load runs with. */
    internal lateinit var settingsService: SettingsContext
}
