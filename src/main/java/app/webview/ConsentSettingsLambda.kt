/*
 * A one-argument function object whose four untyped fields are cast according to kind: for kind 0
 * they are a web view bridge, a controller id and two consent callbacks used to fetch settings,
 * and otherwise a view, theme, payload and callback that are bound together. Every branch returns
 * Unit, and a field of the wrong type fails at its cast.
 */
package app.webview

import app.core.ResultHandler
import tcf.consent.ConsentCallbackHandler
import app.consent.ui.CallbackFunction1
import app.consent2.ResultDispatcher
import app.theme.UiTheme
import io.sentry.android.replay.s_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.results.ConsentCallback
import n9.IllegalStateError
import z6.ConsentPayloadView
import z6.ConsentPayload

class ConsentSettingsLambda(
    val owner: Any?,
    val argument: Any?,
    val callback: Any?,
    val listener: Any?,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * kind 0 fetches consent settings from value, a String. Any other kind binds a theme from value, a
     * Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val settingsId = value as String
                val bridge = owner as WebViewBridge
                // The base address is chosen by the name of the bridge's network region; only
                // WORLD and EU are accepted, and any other region throws IllegalStateError before
                // a request is made.
                val baseUrl = when (bridge.networkResolver.region.name) {
                    "WORLD" -> "https://consent-rt-ret.service.consent.usercentrics.eu"
                    "EU" -> "https://consent-rt-ret.service.consent.eu1.usercentrics.eu"
                    else -> throw IllegalStateError(0)
                }
                // settingsId and the controller id taken from argument are inserted as given, so
                // settingsId abc yields a query of settingsId=abc followed by controllerId.
                val consentSettingsUrl =
                    "$baseUrl/?settingsId=$settingsId&controllerId=${argument as String}"

                bridge.client.fetch(
                    consentSettingsUrl,
                    ResultDispatcher(
                        bridge,
                        2,
                        callback as ConsentCallbackHandler,
                        listener as ConsentCallback
                    ),
                    ResultHandler(callback, 14)
                )
                Unit
            }
            else -> {
                val reveal = value as Boolean
                val theme = argument as UiTheme
                val view = owner as ConsentPayloadView
                // bind always runs. The post follows only when value is true.
                view.bind(
                    theme,
                    callback as ConsentPayload,
                    listener as CallbackFunction1
                )
                if (reveal) view.post(
                    s_2(
                        view,
                        26
                    )
                )
                Unit
            }
        }
}
