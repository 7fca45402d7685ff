// Like androidx.sqlite's framework open helper: a SQLiteOpenHelper at version 1 (a null name is in memory).
package app.sqlite.helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.sqlite.DatabaseCallback

class FrameworkOpenHelper(
    context: Context,
    name: String?,
    errorHandler: DefaultErrorHandler,
    val callback: DatabaseCallback,
    val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, 1, errorHandler) {
    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
