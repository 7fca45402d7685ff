// Stand-in for an obfuscated multi-role holder in androidx.camera.view; with a Context and
// preferences it keeps the database key: save writes it to noBackupFilesDir/miracl_storage_key.txt;
// in the capture graph it holds five providers under a role (kind).
package androidx.camera.view

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MultiRoleHolder private constructor(
    private val context: Context?,
    private val prefs: SharedPreferences?,
    @JvmField val hint: Any?,
    @JvmField val providers: List<Any?>,
    @JvmField val kind: Int,
) {
    constructor(context: Context, preferences: SharedPreferences, hint: Any?) : this(context, preferences, hint, emptyList(), -1)

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(null, null, null, listOf(first, second, third, fourth, fifth), kind)

    val preferences: SharedPreferences get() = prefs!!

    fun save(key: ByteArray) = File(context!!.noBackupFilesDir, "miracl_storage_key.txt").writeBytes(key)
}
