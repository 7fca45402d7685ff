/*
 * Picks the settings id for the session and loads the device's stored settings for it. The id
 * comes straight from the options when they name one; otherwise a ruleset is fetched and the
 * user's location is matched against its geo rules. applySettingsId is the shared end point. It
 * records the id and ruleIds, replaces the storage settings and completes settingsIdStorage.
 * loadLanguage and fetchControllerSettings dispatch tasks and send the results to the caller's
 * callbacks. fetchControllerSettings reads settingsId, settingsVersion and settingsLanguage, so it
 * depends on a resolve having run first.
 */
package app.consent.flow

import app.consent.layer.DeferredActionSupplier
import adapters.CallbackAdapter
import app.consent.tasks.DeferredActionTask
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.services.deviceStorage.models.StorageSettings
import com.usercentrics.sdk.v2.ruleset.data.GeoRule
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import com.usercentrics.sdk.v2.ruleset.data.SessionGeoRule
import app.consent.core.ConsentState
import app.bridge2.DeferredValue
import app.errors.SdkException
import tcf.consent.ConsentCallbackHandler
import tcf.consent.ErrorWrapper
import app.json.JsonUtils
import app.flow.IntoConsentFlow
import kotlinx.serialization.serializer
import settingsapi.SettingsFetch
import storage.LocalStorage
import storage.StorageKey
import kotlin.reflect.typeOf

class ConsentManager(
    val application: ConsentState,
) : IntoConsentFlow {
    /** The language the loaded settings are in. */
    override var value: String?
        get() = settingsLanguage
        set(language) { settingsLanguage = language.orEmpty() }

    /**
     * Copied from the resolved session rule's noShow, so it can only be true when no geo rule
     * matched and the default rule has noShow set; the options-id path leaves it unchanged.
     */
    var isDefaultRule: Boolean = false
    var settingsVersion: String = ""
    /**
     * Completed with the id at the end of every applySettingsId call, on both resolve paths.
     */
    val settingsIdStorage: DeferredValue = DeferredValue()
    var settingsId: String = ""
    var settingsLanguage: String = ""

    /**
     * Holds every settings id the ruleset can lead to, or just the single id given in the options.
     */
    var ruleIds: Set<String> = emptySet()

    @Throws(SdkException::class)
    suspend fun resolveSessionGeoRule(options: UsercentricsOptions) {

        settingsLanguage = options.defaultLanguage
        val version = options.version
        // A blank version such as "" or "  " becomes "latest"; any other value is kept as given.
        settingsVersion = if (version.isBlank()) "latest" else version

        val optionsSettingsId = options.settingsId
        // A non-blank id in the options skips the ruleset request and the location lookup
        // entirely, so isDefaultRule and the locator's location are not touched on this path.
        if (!optionsSettingsId.isBlank()) {
            applySettingsId(optionsSettingsId, setOf(optionsSettingsId))
            return
        }

        val ruleSetService = application.ruleSetService.value
        val rulesetId = options.ruleSetId
        val requestExecutor = ruleSetService.executor
        // The ruleset body is decoded with a serializer looked up from the shared Json module; a
        // body that doesn't match RuleSet throws from decodeFromString.
        val response = requestExecutor.execute(DeferredActionTask(requestExecutor, rulesetId, 14))
        val json = JsonUtils.json
        val serializer = json.serializersModule.serializer(typeOf<RuleSet>())
        val ruleSet = json.decodeFromString(serializer, response.body) as RuleSet

        var sessionLocation = response.location()
        // If the response location is empty, the location service is asked instead; failure
        // throws.
        if (sessionLocation.isEmpty()) {
            val locationService = ruleSetService.locationService
            if (!locationService.loadLocation()) {
                throw SdkException("Unable to find user current location.", null)
            }
            sessionLocation = locationService.location
        }

        // A match on location.regionWithCountry wins at once; otherwise the last match on location.countryCode is used.
        var exactRule: GeoRule? = null
        var fallbackRule: GeoRule? = null
        // Example: rules A[US], B[US-CA], C[DE] with location US-CA and country US. A sets the
        // fallback, then B matches exactly and the loop stops, so B is used. With US-NY, only A
        // matches and A becomes the result.
        for (rule in ruleSet.rules) {
            if (rule.locations.contains(sessionLocation.regionWithCountry)) {
                exactRule = rule
                break
            }
            if (rule.locations.contains(sessionLocation.countryCode)) {
                fallbackRule = rule
            }
        }
        if (exactRule != null) {
            fallbackRule = exactRule
        }

        val defaultGeoRule = ruleSet.defaultRule
        val isDefault: Boolean
        val sessionSettingsId: String
        // No match takes the default rule's id and its noShow flag; any match is never marked default.
        if (fallbackRule == null) {
            isDefault = defaultGeoRule.noShow
            sessionSettingsId = defaultGeoRule.settingsId
        } else {
            sessionSettingsId = fallbackRule.settingsId
            isDefault = false
        }

        // The default rule's id plus every rule's id, with duplicates dropped by the hash set.
        val settingsIds = hashSetOf(defaultGeoRule.settingsId)
        for (rule in ruleSet.rules) {
            settingsIds.add(rule.settingsId)
        }

        val sessionGeoRule = SessionGeoRule(sessionSettingsId, isDefault, sessionLocation, settingsIds)

        // The id is applied and settingsIdStorage completed before isDefaultRule and the locator
        // are updated.
        applySettingsId(sessionGeoRule.activeSettingsId, sessionGeoRule.allSettingsIds)

        isDefaultRule = sessionGeoRule.noShow

        // The location passed on is the response's own location, or the location service's when
        // the response had none.
        application
            .locator
            .value
            .updateLocation(sessionGeoRule.location)
    }

    /**
     * Dispatches a settings-load task carrying the language and whether it is blank; completion is
     * reported through the given callbacks via the adapters.
     */
    fun loadLanguage(
        language: String,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        val isBlankLanguage = language.isBlank()
        val result = application
            .eventBus
            .dispatch(LoadSettingsTask(this, isBlankLanguage, language, null))
        result.onSuccess(CallbackAdapter(onSuccess, 5))
        result.onFailure(ErrorWrapper(3, onFailure as (Any?) -> Unit))
    }

    /**
     * Uses the id and version set by the last resolve; a null language falls back to
     * settingsLanguage. On success the settings holder and a DeferredActionSupplier holding the
     * language, this manager and onSuccess are handed to ConsentCallbackHandler.
     */
    fun fetchControllerSettings(
        controllerId: String,
        language: String?,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {

        val settingsId = settingsId

        val callBack = DeferredActionSupplier(language, this, onSuccess)

        val settingsHolder = application.settings.value
        val settingsVersion = settingsVersion
        val finalPropOrBrowserLanguage = language ?: settingsLanguage

        val onSettingsLoaded = ConsentCallbackHandler(settingsHolder, callBack, 17)
        val settingsService = settingsHolder.settingsService
        val settingsFetch = SettingsFetch(
            settingsService,
            controllerId,
            settingsId,
            settingsVersion,
            finalPropOrBrowserLanguage,
            null
        )
        val result = settingsService.dispatcher.dispatch(settingsFetch)
        result.onSuccess(CallbackAdapter(onSettingsLoaded, 23))
        result.onFailure(ErrorWrapper(5, onFailure as (Any?) -> Unit))
    }

    /**
     * Builds the storage key from the SETTINGS_PATTERN prefix plus the id. A missing or blank
     * stored value, or one that decodes to null, leaves the device with a fresh StorageSettings(),
     * so settings saved under an earlier id are never carried over.
     */
    fun applySettingsId(settingsId: String, settingsIdHash: Set<String>) {

        this.settingsId = settingsId
        this.ruleIds = settingsIdHash

        val localStorage = application.deviceStorage.value as LocalStorage
        val key = StorageKey.SETTINGS_PATTERN.key() + this.settingsId
        val store = localStorage.keyValueStorage
        var storageSettings: StorageSettings? = null
        val storedSettings = store.getString(key, null)
        if (storedSettings != null && !storedSettings.isBlank()) {
            val serializer = StorageSettings.serializer()
            storageSettings = JsonUtils.decode(
                JsonUtils.json,
                serializer,
                storedSettings,
                localStorage.logger
            ) as StorageSettings?
        }
        localStorage.settings = storageSettings ?: StorageSettings()

        settingsIdStorage.complete(settingsId)
    }
}
