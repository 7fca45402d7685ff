package app.consent4

import action.InteractionType
import app.consent.core.ConsentState
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import mediation.TcfContext
import model.ExtendedSettings
import variant.UiVariant

/**
 * The consent SDK's session as its mediation and clearing steps use it; onRestart runs the init
 * again, onFinish gets the TC string and consents once TCF data is in.
 */
class ConsentHandler(val state: ConsentState, private val onRestart: () -> Unit) {
    var sessionId: String = ""
    var onFinish: ((String, List<*>) -> Unit)? = null
    private var abVariant: String? = null

    val settings: ExtendedSettings get() = state.settings.value.settings

    fun isCcpaEnabled(): Boolean = state.settingsState.value.variant == UiVariant.CCPA

    fun restart() = onRestart()

    /** The services' current consents, by template id. */
    fun collectTemplates(): ArrayList<UsercentricsServiceConsent> =
        settings.services.mapTo(ArrayList()) { UsercentricsServiceConsent(it.templateId, it.consent.status) }

    fun requestTcf(callback: (TCFData) -> Unit) = callback(state.tcfSettings.value.tcfData())

    /** Passes the consents to the app's SDKs and hands the result to the mediation listeners. */
    fun applyMediation(consents: ArrayList<UsercentricsServiceConsent>, tcf: TcfContext?) {
        val result = ConsentMediationApplier(this, consents, tcf).apply()
        state.mediation.value.listeners.forEach { it(result) }
    }

    fun result() = UsercentricsConsentUserResponse(InteractionType.NO_INTERACTION, collectTemplates(), settings.id)

    fun finish(tcString: String, consents: List<*>, services: List<UsercentricsServiceConsent>) {
        onFinish?.invoke(tcString, consents)
    }

    fun variantName(): String? = abVariant

    fun selectVariant(name: String) {
        abVariant = name
    }
}
