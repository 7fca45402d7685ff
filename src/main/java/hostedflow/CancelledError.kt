/*
 * A single shared exception signalling that the hosted module was cancelled.
 */
package hostedflow

object CancelledError : Exception("The hosted module was cancelled")
