package app.consent4

import app.consent.core.ConsentState
import variant.UiVariant

/** The consent SDK's session as its mediation and clearing steps use it; onRestart runs the init again. */
class ConsentHandler(val state: ConsentState, private val onRestart: () -> Unit) {
    var sessionId: String = ""

    fun isCcpaEnabled(): Boolean = state.settingsState.value.variant == UiVariant.CCPA

    fun restart() = onRestart()
}
