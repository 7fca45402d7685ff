package app.webview

import app.core.ResultHandler
import tcf.consent.ConsentCallbackHandler as SettingsSource
import app.consent.ui.CallbackFunction1
import app.consent2.ResultDispatcher
import app.theme.UiTheme
import io.sentry.android.replay.s_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.results.ConsentCallback as ConsentListener
import app.webview.WebViewBridge as BoolCodecHolder
import n9.IllegalStateError
import z6.BitFieldCodecHolder
import z6.ConsentPayload

class ConsentSettingsLambda(
    val owner: Any?,
    val argument: Any?,
    val callback: Any?,
    val listener: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * kind 0 fetches consent settings from p1, a String. Any other kind binds a theme from p1, a
     * Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val settingsId = p1 as String
                val boolCodecHolder = owner as BoolCodecHolder
                // The region picks the host. Any region other than WORLD or EU throws instead of
                // fetching.
                val baseUrl = when (boolCodecHolder.networkResolver.region.name) {
                    "WORLD" -> "https://consent-rt-ret.service.consent.usercentrics.eu"
                    "EU" -> "https://consent-rt-ret.service.consent.eu1.usercentrics.eu"
                    else -> throw IllegalStateError(0)
                }
                val consentSettingsUrl =
                    "$baseUrl/?settingsId=$settingsId&controllerId=${argument as String}"

                boolCodecHolder.client.fetch(
                    consentSettingsUrl,
                    ResultDispatcher(
                        boolCodecHolder,
                        2,
                        callback as SettingsSource,
                        listener as ConsentListener
                    ),
                    ResultHandler(callback, 14)
                )
                Unit
            }
            else -> {
                val serializable = p1 as Boolean
                val preference = argument as UiTheme
                val codecHolder = owner as BitFieldCodecHolder
                // bind always runs. The post follows only when p1 is true.
                codecHolder.bind(
                    preference,
                    callback as ConsentPayload,
                    listener as CallbackFunction1
                )
                if (serializable) codecHolder.post(
                    s_2(
                        codecHolder,
                        26
                    )
                )
                Unit
            }
        }
}
