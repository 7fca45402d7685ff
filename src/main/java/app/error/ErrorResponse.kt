/*
 * Serializable error record carrying a code string, timestamp and numeric status.
 */
package app.error

import java.io.Serializable

class ErrorResponse(
    val code: String,
    val timestamp: Long,
    val status: Int
) : Serializable
