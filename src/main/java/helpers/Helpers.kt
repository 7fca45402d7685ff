/*
 * Static helpers for debug logging and raw queries on a WorkDatabase_Impl's database.
 */
package helpers

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.util.Log
import androidx.work.impl.WorkDatabase_Impl
import roomdb.RoomQuery

object Helpers {
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Binds through the query program, so null arguments become SQL NULL. */
    @JvmStatic
    fun queryDatabase(database: WorkDatabase_Impl, query: RoomQuery): Cursor =
        database.db.rawQueryWithFactory({ _, driver, table, program ->
            query.args.forEachIndexed { i, arg -> if (arg == null) program.bindNull(i + 1) else program.bindString(i + 1, arg) }
            // Arguments are bound at index i + 1 because SQLite parameters count from 1; the null
            // selectionArgs passed below leave all binding to this factory.
            SQLiteCursor(driver, table, program)
        }, query.sql, null, "")
}
