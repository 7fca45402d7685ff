// Stand-in for the Usercentrics SDK's HttpErrorResponse: a host's error body (serializable).
package com.usercentrics.sdk.domain.api.http

import kotlinx.serialization.Serializable

/** a_2 the message. */
@Serializable
class HttpErrorResponse(val a_2: String? = null)
