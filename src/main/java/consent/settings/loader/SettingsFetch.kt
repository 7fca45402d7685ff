package consent.settings.loader

import app.errors.SdkException
import app.json.JsonUtils
import app.network.RestConfig
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/** A settings file: the settings and their services. */
@Serializable
internal class SettingsResponse(val settings: UsercentricsSettings, val services: List<UsercentricsService> = emptyList())

/** GET <base><path> through the settings service's config, decoded; a non-200 answer or a bad body is an SdkException. */
private fun <T> fetch(api: RestConfig, path: String, serializer: KSerializer<T>): T {
    val response = api.restClient.get(api.networkResolver.baseUrl() + path, api.headers())
    if (response.statusCode != 200) throw SdkException("Request failed with status ${response.statusCode}: $path", null)
    @Suppress("UNCHECKED_CAST")
    return JsonUtils.decode(JsonUtils.json, serializer, response.body, api.logger) as T?
        ?: throw SdkException("Invalid response: $path", null)
}

internal fun fetchSettings(dependencies: SettingsContext, settingsId: String, language: String, version: String): SettingsResponse =
    fetch(dependencies.settingsService.api!!, "/settings/$settingsId/$version/$language.json", SettingsResponse.serializer())

/** The translations of the language; they are stored on the translation service. */
internal fun fetchTranslations(dependencies: SettingsContext, language: String): LegalBasisLocalization =
    fetch(dependencies.settingsService.api!!, "/translations/translations-$language.json", LegalBasisLocalization.serializer())
        .also { dependencies.translationService.legalBasisLocalization = it }
