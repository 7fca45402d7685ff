/*
 * A single shared exception signalling that the capture failed.
 */
package hostedflow

object FailedError : Exception("The capture failed")
