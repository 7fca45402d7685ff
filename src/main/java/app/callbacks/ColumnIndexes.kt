package app.callbacks

import android.database.Cursor

object ColumnIndexes {
    /** The index of [name] in [cursor]; a missing column throws IllegalArgumentException. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
