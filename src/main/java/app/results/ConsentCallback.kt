package app.results

import app.consentdata.ConsentResult

/** Receives the consents stored for a controller. */
fun interface ConsentCallback {
    fun invoke(result: ConsentResult)
}
