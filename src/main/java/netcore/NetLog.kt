/*
 * Logs messages under the NetCore tag after formatting them with Locale.US, so numbers read the
 * same on every device.
 */
package netcore

import android.util.Log
import java.util.Locale

object NetLog {
    private const val TAG = "NetCore"

    /**
     * Set at class load from verbose loggability and mutable afterwards.
     */
    @JvmField
    var DEBUG = Log.isLoggable(TAG, Log.VERBOSE)

    @JvmStatic
    fun verbose(format: String, vararg args: Any?) {
        Log.v(TAG, String.format(Locale.US, format, *args))
    }

    @JvmStatic
    fun error(format: String, vararg args: Any?) {
        Log.e(TAG, String.format(Locale.US, format, *args))
    }
}
