// Stand-in for SQLCipher's SupportOpenHelperFactory (no SQLCipher here): opens a plain SQLite
// database under the given name; the key is kept but not applied.
package net.zetetic.database.sqlcipher

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class SupportOpenHelperFactory(val password: ByteArray) {
    fun open(context: Context, name: String): SQLiteDatabase = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null)
}
