/*
 * A single-method callback, usable as a lambda, that receives a TrustResult.
 */
package handlers

import sdk.TrustResult

fun interface TrustResultHandler {
    fun onResult(result: TrustResult)
}
