/*
 * Serializable error payload with string error and info plus an optional string context map.
 */
package app.network2

import kotlinx.serialization.Serializable

@Serializable
internal data class NewApiErrorResponse(
    val error: String,
    val info: String,
    val context: Map<String, String>?
)
