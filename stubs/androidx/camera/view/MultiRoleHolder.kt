// Stand-in for an obfuscated multi-role holder in androidx.camera.view; with a Context and
// preferences it keeps the database key: save writes it to noBackupFilesDir/miracl_storage_key.txt.
package androidx.camera.view

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MultiRoleHolder(private val context: Context, @JvmField val preferences: SharedPreferences, @JvmField val hint: Any?) {
    fun save(key: ByteArray) = File(context.noBackupFilesDir, "miracl_storage_key.txt").writeBytes(key)
}
