/*
 * Wraps an Android SQLiteStatement; callers bind values, run executeInsert or executeUpdateDelete,
 * then clearBindings before binding again.
 */
package app.database

import android.database.sqlite.SQLiteStatement

/** A compiled write; arguments are bound by 1-based index. */
class SqliteStatement(private val statement: SQLiteStatement) {
    fun bindString(index: Int, value: String) = statement.bindString(index, value)

    fun bindLong(index: Int, value: Long) = statement.bindLong(index, value)

    /**
     * A null blob binds SQL NULL, as bindBlob itself rejects null.
     */
    fun bindBlob(index: Int, value: ByteArray?) = if (value == null) statement.bindNull(index) else statement.bindBlob(index, value)

    fun executeInsert(): Long = statement.executeInsert()

    fun executeUpdateDelete(): Int = statement.executeUpdateDelete()

    fun clearBindings() = statement.clearBindings()
}
