package app.tasks

import app.consent.layers.ConsentLayerBuilder
import app.profiles.ProfileDiagnostics

/** Hands a result to the profile reader's diagnostics. */
class ResultRunnable(
    private val owner: ConsentLayerBuilder,
    private val code: Int,
    private val data: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        (owner.customization as ProfileDiagnostics).onResultReceived(code, data)
    }
}
