// Stand-in for the file_picker plugin's file utilities (package y3): reading a picked file's
// name, size and bytes, mapping volumes and Downloads ids to paths, and image compression; i gives
// the Java class of a Kotlin class.
package y3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import G4.a
import java.io.File
import java.io.FileOutputStream
import kotlin.reflect.KClass

object i_2 {
    /** Re-encodes an image at [quality] into the cache; the original uri when it cannot. */
    @JvmStatic
    fun c(quality: Int, context: Context, uri: Uri): Uri {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return uri
        val out = File.createTempFile("picked", ".jpg", context.cacheDir)
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return Uri.fromFile(out)
    }

    /** The picked file's record, or null when the uri cannot be opened. */
    @JvmStatic
    fun n(context: Context, uri: Uri, withData: Boolean): a? {
        if (uri.scheme == "file") {
            val file = File(uri.path ?: return null)
            if (!file.exists()) return null
            return a(file.path, file.name, uri, file.length(), if (withData) file.readBytes() else null)
        }
        val resolver = context.contentResolver
        var name: String? = null
        var size = 0L
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
                size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
            }
        } ?: return null
        val bytes = if (withData) resolver.openInputStream(uri)?.use { it.readBytes() } else null
        return a(null, name, uri, size, bytes)
    }

    /** The path below Downloads that an "msd:"/"msf:" document id stands for: its display name. */
    @JvmStatic
    fun g(uri: Uri, context: Context): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }

    /** A storage volume's root path. */
    @JvmStatic
    fun f(volumeClass: Class<*>, volume: Any?): String? =
        (volumeClass.getMethod("getDirectory").invoke(volume) as File?)?.path

    @JvmStatic
    fun i(key: KClass<*>): Class<*> = key.java
}
