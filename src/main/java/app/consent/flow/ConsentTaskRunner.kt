package app.consent.flow

import android.content.Context
import app.consent2.LanguageSwitch
import app.consent4.ConsentSdk
import app.consent4.MediationInitializer
import app.consent4.ResultCallback
import app.predefinedui.PredefinedUiFactoryHolder

/**
 * Kind 0: once the TCF data is in, the load goes on with the language step of the manager (arg).
 * Kind 2 shows the UI: the banner (holder) opens its layer on the screen (arg), and the user's answer
 * goes to the callback (language); onFailure holds the predefined UI.
 */
class ConsentTaskRunner(
    val holder: Any?,
    val arg: Any?,
    val language: Any?,
    val onSuccess: Any?,
    val onFailure: Any?,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 2) {
            val banner = holder as LanguageSwitch
            val layers = LanguageSwitch.load(banner, arg as Context, ConsentSdk.sdkController!!, null, false, onFailure as PredefinedUiFactoryHolder)
            layers.callback = language as ResultCallback
            layers.bannerSettings = banner.bannerSettings
            layers.start(banner.layer)
            return
        }
        (arg as ConsentManager).loadLanguage(language as String, onSuccess as MediationInitializer, onFailure as (Throwable) -> Unit)
    }
}
