package settingsapi

import app.dispatch.DispatcherScope
import consent.settings.loader.SettingsContext
import consent.settings.loader.SettingsLoadCoroutine
import model.ExtendedSettings

/** The loading step of a controller's settings: the settings load for the id, version and language. */
internal class SettingsFetch(
    private val context: SettingsContext,
    private val controllerId: String?,
    private val settingsId: String,
    private val version: String,
    private val language: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (DispatcherScope) -> ExtendedSettings {
    override suspend fun invoke(scope: DispatcherScope): ExtendedSettings =
        SettingsLoadCoroutine(scope, context, controllerId, settingsId, language, version).load()
}
