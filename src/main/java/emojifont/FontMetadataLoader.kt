/*
 * Queries the root content URI of a provider and reports either that URI or the failure to a
 * LoadCallbackRelay. The executor is read under lock; when none is set, the query runs on the
 * calling thread.
 */
package emojifont

import android.content.Context
import android.net.Uri
import java.util.concurrent.Executor

/** Looks the emoji font up at the provider's [authority] on [executor]. */
class FontMetadataLoader(private val context: Context, private val authority: String) {
    @JvmField
    val lock = Any()
    @JvmField
    var executor: Executor? = null

    fun load(callback: LoadCallbackRelay) {
        val runOn = synchronized(lock) { executor } ?: Executor { it.run() }
        runOn.execute {
            try {
                val uri = Uri.Builder().scheme("content").authority(authority).build()
                // use closes the cursor; a null or empty cursor throws, so onFailed is called.
                context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor == null || !cursor.moveToFirst()) throw RuntimeException("fetchFonts failed (no font)")
                    callback.onLoaded(uri)
                }
            } catch (e: Throwable) {
                callback.onFailed(e)
            }
        }
    }
}
