package handlers

import trust.TrustResult

fun interface TrustResultHandler {
    fun onResult(result: TrustResult)
}
