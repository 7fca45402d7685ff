// Stand-in for the Usercentrics SDK's HttpErrorResponse: a host's error body (serializable).
package com.usercentrics.sdk.domain.api.http

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The message. */
@Serializable
class HttpErrorResponse(@SerialName("a_2") val message: String? = null)
