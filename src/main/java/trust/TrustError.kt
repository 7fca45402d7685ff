/*
 * Failure arm of TrustResult, holding any error value, possibly null.
 */
package trust

data class TrustError(@JvmField val value: Any?) : TrustResult()
