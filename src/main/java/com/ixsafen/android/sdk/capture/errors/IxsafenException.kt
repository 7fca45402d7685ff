/*
 * The error a capture flow reports to its result listener's onError.
 */
package com.ixsafen.android.sdk.capture.errors

open class IxsafenException(message: String?) : Exception(message)
