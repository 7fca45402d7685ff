/*
 * Returns the app's private data directory path from its ApplicationInfo.
 */
package app.io

import android.content.Context

object DirectoryUtils {
    @JvmStatic
    fun getDataDirectory(context: Context): String = context.applicationInfo.dataDir
}
