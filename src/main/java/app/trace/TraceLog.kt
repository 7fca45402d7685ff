/*
 * Opens a named section in the Android system trace.
 */
package app.trace

import android.os.Trace

object TraceLog {
    @JvmStatic
    fun beginSection(name: String) = Trace.beginSection(name)
}
