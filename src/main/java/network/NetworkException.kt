/*
 * An IOException subtype holding only an optional message.
 */
package network

import java.io.IOException

class NetworkException(message: String? = null) : IOException(message)
