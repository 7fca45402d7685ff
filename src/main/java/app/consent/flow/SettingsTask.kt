/*
 * Wraps one of several deferred steps in a single no-argument function; mode picks the step, and
 * each step casts receiver and arg1–arg3 to the types that step expects. Mode 0 prepares consent
 * for a loaded ruleset. With TCF on, it restores stored TCF data, sets up the vendor service and
 * fetches the vendor list, and a mode 2 task is built to reconcile the stored TCF settings id
 * before a ConsentTaskRunner runs. With TCF off, it clears that id and loads the language. The
 * other modes build and hand on a ConsentUpdate, issue the GET for a settings JSON file, start a
 * language switch, or merge the updated services and switch the TCF language. Mode 3 returns the
 * GET's result; every other mode returns Unit.
 */
package app.consent.flow

import app.core.IndexedInvoker
import android.content.Context
import app.consent.tasks.DeferredActionTask
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import app.events.EventBus
import app.net.NetworkResolver
import app.errors.SdkException
import events.ConsentUpdate
import tcf.consent.ConsentCallbackHandler
import tcf.consent.ErrorWrapper
import tcf.consent.VendorListFetcher
import app.http.RestClient
import app.json.JsonUtils
import language.ConsentLanguages
import app.predefinedui.PredefinedUiFactoryHolder
import app.network.RestConfig
import model.ExtendedSettings
import predefined.ui.ConsentPolicy
import app.consent2.LanguageSwitch
import app.dispatch2.TaggedHolder
import app.consent4.LoadContext
import app.consent4.MediationInitializer
import app.consent4.ResultForwarder
import app.session.ConsentContext
import startup.TcfInitCallback
import storage.LocalStorage
import storage.StorageKey
import tcf.SettingsRepository
import util.ListMerger
import app.consent2.TcfVendorRepository
import vendors.TcfVendorService
import java.util.Locale
import kotlin.jvm.internal.Lambda

// One deferred step per mode; what receiver and the args hold depends on the mode.
class SettingsTask(
    val receiver: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val mode: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes mode 1: the callback becomes receiver, followed by the settings, the context and the
     * policy.
     */
    constructor(
        function: (ConsentUpdate) -> Unit,
        settings: ExtendedSettings,
        context: ConsentContext,
        policy: ConsentPolicy,
    ) : this(function, settings, context, policy, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val receiver = receiver
        val arg1 = arg1
        val arg2 = arg2
        val arg3 = arg3
        return when (mode) {
            0 -> {
                // Mode 0 expects a ConsentManager as receiver, the language in arg1, a
                // MediationInitializer in arg2 and a failure callback in arg3.
                val manager = receiver as ConsentManager
                val application = manager.application
                val settingsHolder = application.settings.value
                val tcf2Enabled = settingsHolder.settings.isTcf
                val onSuccess = arg2 as MediationInitializer
                val language = arg1 as String
                val onFailure = arg3 as (Throwable) -> Unit

                if (tcf2Enabled) {
                    val tcfSource = application.tcfSettings.value
                    val settingsId = manager.settingsId
                    val initSuccessCallback = ConsentTaskRunner(
                        settingsHolder,
                        manager,
                        language,
                        onSuccess,
                        onFailure,
                        0
                    )
                    val tcfSettingsRepository = tcfSource as SettingsRepository
                    val tcfSettingsOptions = tcfSettingsRepository.tcfSettings()
                    // Without TCF options the only effect is the failure callback; no storage is
                    // read and no vendor list is fetched.
                    if (tcfSettingsOptions == null) {
                        onFailure(SdkException("TCF Options are empty", IllegalStateException()))
                    } else {
                        val localStorage = tcfSettingsRepository.deviceStorage as LocalStorage
                        val key = StorageKey.TCF_PATTERN.key() + settingsId
                        // A missing key reads as an empty string, so nothing is decoded and any
                        // earlier tcf data is kept.
                        val storageTcfString = localStorage.keyValueStorage.getString(key, null) ?: ""
                        // A stored value that decodes to null also leaves the earlier tcf data in
                        // place.
                        if (!storageTcfString.isBlank()) {
                            val deserializer = StorageTCF.serializer()
                            val storedTcf = JsonUtils.decode(
                                JsonUtils.json,
                                deserializer,
                                storageTcfString,
                                localStorage.logger
                            ) as StorageTCF?
                            if (storedTcf != null) {
                                localStorage.tcf = storedTcf
                            }
                        }
                        // Read after the optional restore, so the mode 2 task and the init
                        // callback share the same StorageTCF object.
                        val cachedTcf = localStorage.tcf
                        // Mode 2 task carrying the settings id, the cached TCF data and the
                        // runner, handed to TcfInitCallback for its use.
                        val onTcfLoaded = SettingsTask(
                            tcfSettingsRepository,
                            settingsId,
                            cachedTcf,
                            initSuccessCallback,
                            2
                        )
                        val initCallback = TcfInitCallback(
                            tcfSettingsRepository,
                            onFailure,
                            tcfSettingsOptions,
                            cachedTcf,
                            onTcfLoaded,
                            1
                        )
                        val vendorSource = tcfSettingsRepository.vendorSource
                        val vendorRepository = TcfVendorRepository(vendorSource)
                        // A new vendor repository and service are built on every mode 0 run with
                        // TCF on.
                        tcfSettingsRepository.vendorService = TcfVendorService(vendorRepository)
                        val tcString = cachedTcf.tcString
                        // The stored TC string is applied before the TCF options, and only when it
                        // is non-blank.
                        if (!tcString.isBlank()) {
                            tcfSettingsRepository.applyTcString(tcString)
                        }
                        tcfSettingsRepository.applySettings(tcfSettingsOptions)
                        val onVendorsLoaded = ConsentCallbackHandler(vendorRepository, initCallback, 4)
                        val vendorListFetch = VendorListFetcher(vendorSource)
                        // Failure of the vendor-list fetch goes straight to onFailure; success
                        // passes through the handlers to initCallback.
                        val result = (vendorSource.eventBus as EventBus).dispatch(vendorListFetch)
                        result.onFailure(ErrorWrapper(0, onFailure as (Any?) -> Unit))
                        result.onSuccess(ConsentCallbackHandler(onVendorsLoaded, vendorSource, 1))
                    }
                } else {
                    val localStorage = application.deviceStorage.value as LocalStorage
                    val actualSettingsIdKey = StorageKey.ACTUAL_TCF_SETTINGS_ID.key()
                    // Writing an empty id means a later mode 2 run sees a blank cached id and
                    // skips reconciliation.
                    localStorage.keyValueStorage.putString(actualSettingsIdKey, "")
                    localStorage.refresh()

                    val ccpaSettings = settingsHolder.settings.ccpa
                    // When ccpa settings exist and their h is true, lspaCovered is copied into the
                    // ccpa store and saved first; the language load runs on both branches.
                    if (if (ccpaSettings != null) ccpaSettings.h else false) {
                        val ccpaStore = application.ccpa.value
                        ccpaStore.lspaCovered = settingsHolder.settings.ccpa?.lspaCovered
                        ccpaStore.save()
                        manager.loadLanguage(language, onSuccess, onFailure)
                    } else {
                        manager.loadLanguage(language, onSuccess, onFailure)
                    }
                }
                Unit
            }

            // Mode 1 builds a ConsentUpdate from the settings' id, the context's regime and the
            // policy, then passes it to the callback.
            1 -> {
                val settingsName = (arg1 as ExtendedSettings).id
                val regime = (arg2 as ConsentContext).regime
                val update = ConsentUpdate(settingsName, regime, arg3 as ConsentPolicy)
                (receiver as (ConsentUpdate) -> Unit).invoke(update)
                Unit
            }

            2 -> {
                val tcfSettingsRepository = receiver as SettingsRepository
                val localStorage = tcfSettingsRepository.deviceStorage as LocalStorage
                val storageKey = StorageKey.ACTUAL_TCF_SETTINGS_ID
                val storageKeyText = storageKey.key()
                val store = localStorage.keyValueStorage
                // A missing key reads as "", the same as a blank stored id.
                val cachedSettingsId = store.getString(storageKeyText, "") ?: ""

                // Example: stored "abc" and current "xyz" stores "xyz", then resets the TC string
                // from the cached TCF data and restores the vendors if present. A blank stored id
                // or "abc" again changes nothing.
                if (!cachedSettingsId.isBlank()) {
                    val settingsId = arg1 as String
                    if (cachedSettingsId != settingsId) {
                        store.putString(storageKey.key(), settingsId)
                        localStorage.refresh()

                        val tcfStorage = arg2 as StorageTCF
                        tcfSettingsRepository.resetTcString(tcfStorage.tcString)

                        val externalVendors = tcfStorage.vendors
                        if (externalVendors != null && !externalVendors.isBlank()) {
                            tcfSettingsRepository.restoreVendors(externalVendors)
                        }
                    }
                }

                (arg3 as ConsentTaskRunner).invoke()
                Unit
            }

            3 -> {
                // Mode 3 expects a RestConfig as receiver, then the settings id, the file version
                // and the language.
                val requestExecutor = receiver as RestConfig
                val api = requestExecutor.api as TaggedHolder
                val headers = requestExecutor.headers()
                val settingsId = arg1 as String
                val jsonFileVersion = arg2 as String
                val jsonFileLanguage = arg3 as String

                // Example: settingsId "abc", version "latest" and language "en" give
                // <baseUrl>/settings/abc/latest/en.json.
                val url = "${(api.secondary as NetworkResolver).baseUrl()}/settings/$settingsId/$jsonFileVersion/$jsonFileLanguage.json"
                (api.primary as RestClient).get(url, headers)
            }

            4 -> {
                // Mode 4 starts a LanguageSwitch load from the context, the LoadContext and the UI
                // factory holder.
                val initializer = arg2 as LoadContext
                LanguageSwitch.load(
                    receiver as LanguageSwitch,
                    arg1 as Context,
                    initializer,
                    null,
                    false,
                    arg3 as PredefinedUiFactoryHolder
                ).start(null)
                Unit
            }

            else -> {
                // The default mode expects a LoadContext as receiver, the language in arg1, a
                // MediationInitializer in arg2 and a ResultForwarder in arg3.
                val loadContext = receiver as LoadContext
                val application = loadContext.core
                val consentResult = application.settingsState.value.dataFacade.servicesDiff()
                val settingsHolderLazy = application.settings
                val settingsHolder = settingsHolderLazy.value
                val currentServices = settingsHolderLazy.value.settings.services
                val newServices = consentResult.services
                // The holder receives the current services merged with the diff's services, while
                // saveSettings below is given the diff's own settings and unmerged services.
                val mergedServices = ListMerger.merge(currentServices, newServices)
                val resultSettings = consentResult.settings
                val newSettings = resultSettings.copy(services = mergedServices)

                settingsHolder.settings = newSettings

                (application.deviceStorage.value as LocalStorage).saveSettings(resultSettings, newServices)

                val isTcfEnabled = loadContext.core.isTcfEnabled()
                val onSuccess = arg2 as MediationInitializer
                if (isTcfEnabled) {
                    val tcfSource = loadContext.core.tcfSettings.value
                    val onLanguageLoaded = IndexedInvoker(onSuccess, 28)
                    val settingsRepository = tcfSource as SettingsRepository
                    var language = arg1 as String
                    val onFailure = arg3 as ResultForwarder
                    // A language whose upper-cased form is in the supported list is passed on with
                    // its original casing. Any other language goes through resolve, and a null
                    // result falls back to "en".
                    val upperLanguage = language.uppercase(Locale.ROOT)
                    if (!ConsentLanguages.supported.contains(upperLanguage)) {
                        language = ConsentLanguages.resolve(language) ?: "en"
                    }
                    settingsRepository.changeLanguage(
                        language,
                        DeferredActionTask(settingsRepository, onLanguageLoaded, 15),
                        onFailure
                    )
                } else {
                    // With TCF off, success is reported at once with no language change.
                    onSuccess.invoke()
                }
                Unit
            }
        }
    }
}
