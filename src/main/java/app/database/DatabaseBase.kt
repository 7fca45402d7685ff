package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** An open SQLite database with Room's transaction calls; [db] is set when it is opened. */
open class DatabaseBase {
    lateinit var db: SQLiteDatabase

    /** Creates the tables of a new database. */
    open fun createAllTables() = Unit

    fun beginTransaction() = db.beginTransaction()

    fun setTransactionSuccessful() = db.setTransactionSuccessful()

    fun endTransaction() = db.endTransaction()

    fun compileStatement(sql: String) = SqliteStatement(db.compileStatement(sql))

    fun query(statement: QueryStatement): Cursor = db.rawQuery(statement.sql, statement.args)
}
