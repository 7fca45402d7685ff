package app.consent.core

import android.os.Handler
import android.os.Looper
import consent.CcpaStore
import mediation.MediationHandler

/** The consent SDK's session components, each made on first use; callbacks go through the main-thread dispatcher. */
class ConsentState(
    val ccpa: Lazy<CcpaStore>,
    val mediation: Lazy<MediationHandler>,
    private val dispatcher: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) },
) {
    fun dispatcher(): Handler = dispatcher.value
}
