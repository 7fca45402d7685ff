/*
 * Serializable error payload holding a code, an info string and optional string context.
 */
package app.network2

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiErrorResponse(
    val code: String,
    val info: String,
    val context: Map<String, String>?
)
