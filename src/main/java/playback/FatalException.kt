/*
 * An IOException subtype holding only an optional message.
 */
package playback

import java.io.IOException

class FatalException(message: String? = null) : IOException(message)
