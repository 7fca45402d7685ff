/*
 * Success arm of TrustResult, holding the call's value, possibly null.
 */
package trust

data class TrustSuccess(@JvmField val value: Any?) : TrustResult()
