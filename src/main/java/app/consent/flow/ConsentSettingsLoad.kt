package app.consent.flow

import app.consent4.LoadContext
import app.consent4.MediationInitializer
import app.consent4.ResultForwarder
import app.consent4.SettingsLoad
import app.core.ResultHandler
import app.errors.SdkException
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import kotlin.coroutines.resume
import language.ConsentLanguages
import predefined.ui.ConsentState
import predefined.ui.ServiceConsent
import storage.StorageKey
import tcf.SettingsRepository
import variant.UiVariant
import java.util.Locale
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The settings step of a load: the options' settings id, or the one the rule set picks for the location, then its
 * languages, then the controller's settings (the stored controller id, a new one when there is none) and, with TCF,
 * the vendor list and its texts in the language. An offline load restores what is stored, and fails when nothing is
 * stored for the session. The consent decisions then take the regime the settings give (CCPA when they name a US
 * framework), and mediation runs on the consents they set.
 */
class ConsentSettingsLoad : SettingsLoad {
    /** The load's flow manager (settings id, version and language), kept for a language change. */
    private var manager: ConsentManager? = null

    override suspend fun load(context: LoadContext, offline: Boolean) {
        if (offline) {
            restore(context)
            return
        }
        val options = context.options!!
        val manager = ConsentManager(context.core).also { manager = it }
        manager.resolveSessionGeoRule(options)
        suspendCoroutine { step -> manager.loadLanguage(options.defaultLanguage, { step.resume(Unit) }, { step.resumeWithException(it) }) }
        val controllerId = context.core.settings.value.settings.id
        suspendCoroutine { step ->
            manager.fetchControllerSettings(controllerId, null, { step.resume(Unit) }, { step.resumeWithException(it) })
        }
        // SettingsTask mode 0: with TCF, the TCF options and the vendor list first; then the languages again.
        context.core.configRepository().current?.settings?.tcf2?.let { context.core.tcfSettings.value.applySettings(it) }
        suspendCoroutine { step ->
            SettingsTask(manager, manager.settingsLanguage, MediationInitializer(context.core.handler, { step.resume(Unit) }, 0),
                { error: Throwable -> step.resumeWithException(error) }, 0)()
        }
        // With TCF, the vendor texts in the load's language (as a language change loads them).
        if (context.core.isTcfEnabled()) {
            val language = manager.settingsLanguage.takeIf { it.uppercase(Locale.ROOT) in ConsentLanguages.supported }
                ?: ConsentLanguages.resolve(manager.settingsLanguage) ?: "en"
            suspendCoroutine { step ->
                context.core.tcfSettings.value.changeLanguage(language, { step.resume(Unit) }, { step.resumeWithException(it as Throwable) })
            }
        }
        // The loaded settings pick the regime; the consent decisions then set the first consents.
        val settings = context.core.settings.value.settings
        val decisions = context.core.settingsState.value
        decisions.variant = when {
            settings.framework != null -> UiVariant.CCPA
            settings.isTcf -> UiVariant.TCF
            else -> UiVariant.DEFAULT
        }
        val config = context.core.configRepository()
        config.current = config.current?.copy(activeVariant = decisions.variant!!, userLocation = context.core.locator.value.location)
        // The regime is kept with the stored settings, for an offline load.
        context.core.deviceStorage.value.keyValueStorage.putString(StorageKey.VARIANT_PATTERN.key() + settings.settingsId, decisions.variant!!.name)
        decisions.initialize(settings.id, context.core.deviceStorage.value.consentTimestamp() == null)
        // Mediation then passes the applied consents on to the app's SDKs.
        MediationInitializer(context.core.handler, {}, 1)()
        // The day's session is recorded once.
        ResultHandler(context.core.sessionCheck, 13).invoke(manager.settingsId)
    }

    /**
     * An offline load: the settings stored for the session (their services with the stored consents), the regime
     * the last load kept with them and, with TCF, the stored TC string; nothing stored fails the load.
     */
    private fun restore(context: LoadContext) {
        val storage = context.core.deviceStorage.value
        val stored = storage.settings
        if (stored.id.isBlank()) throw SdkException("No settings are stored to initialize offline.", null)
        val holder = context.core.settings.value
        holder.settings = holder.settings.copy(settingsId = stored.id,
            services = stored.services.map { ServiceConsent(it.id, ConsentState(emptyList(), it.status), it.isEssential, null) })
        context.core.settingsState.value.variant =
            storage.keyValueStorage.getString(StorageKey.VARIANT_PATTERN.key() + stored.id, null)?.let { UiVariant.valueOf(it) } ?: UiVariant.DEFAULT
        // With TCF, the TC data of the stored TC string; the TCF options are not stored, so none of their resurface options is on.
        if (context.core.settingsState.value.variant == UiVariant.TCF) context.core.tcfSettings.value.run {
            applyTcString(storage.localStorage.getString(SettingsRepository.TC_STRING, null).orEmpty())
            applySettings(TCF2Settings())
        }
    }

    /**
     * A language change after a load: the controller's settings and translations in [language], then (SettingsTask's
     * last mode) the services keep their consents and, with TCF, the vendor texts load in that language.
     */
    fun changeLanguage(context: LoadContext, language: String, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        val handler = context.core.handler
        manager!!.fetchControllerSettings(context.core.settings.value.settings.id, language, {
            SettingsTask(context, language, MediationInitializer(handler, onSuccess, 0), ResultForwarder(handler, { onFailure(it as Throwable) }, 0), 5)()
        }, onFailure)
    }
}
