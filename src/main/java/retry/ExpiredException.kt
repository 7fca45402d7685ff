/*
 * An IOException subtype whose message may be left null.
 */
package retry

import java.io.IOException

class ExpiredException(message: String? = null) : IOException(message)
