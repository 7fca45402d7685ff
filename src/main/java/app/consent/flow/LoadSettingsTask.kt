package app.consent.flow

import app.consent.layer.DeferredActionSupplier
import app.dispatch.DispatcherScope
import app.errors.SdkException
import app.json.JsonUtils
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * The language step of a load: the languages of the session's settings id and version (a 403 is the SDK's
 * "Unable to find available languages" error); the asked language when the settings have it, else the options'
 * one, else the first offered, becomes the settings language.
 */
class LoadSettingsTask(
    private val manager: ConsentManager,
    private val isBlankLanguage: Boolean,
    private val language: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (DispatcherScope) -> Unit {
    override suspend fun invoke(scope: DispatcherScope) {
        val api = manager.application.ruleSetService.value.executor
        val body = api.load(DeferredActionSupplier(api, 3, manager.settingsId, manager.settingsVersion))
        @Suppress("UNCHECKED_CAST")
        val available = JsonUtils.decode(JsonUtils.json, ListSerializer(String.serializer()), body, api.logger) as List<String>?
            ?: throw SdkException("Something went wrong while fetching the available languages.", null)
        manager.settingsLanguage = when {
            !isBlankLanguage && language in available -> language
            manager.settingsLanguage in available -> manager.settingsLanguage
            else -> available.firstOrNull() ?: manager.settingsLanguage
        }
    }
}
