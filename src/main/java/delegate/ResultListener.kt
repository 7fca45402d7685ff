/*
 * A single-method callback that receives a TrustResult and can be given as a lambda.
 */
package delegate

import sdk.TrustResult

fun interface ResultListener {
	fun onResult(result: TrustResult)
}
