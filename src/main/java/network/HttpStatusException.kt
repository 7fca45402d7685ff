/*
 * Carries the HTTP response code, which also forms the message, e.g. "Response code: 404".
 */
package network

import java.io.IOException

class HttpStatusException(@JvmField val responseCode: Int) : IOException("Response code: $responseCode")
