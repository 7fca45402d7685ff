// Like androidx.sqlite's corruption handler: hands a corrupt database to the framework's default handler, which deletes its files.
package app.sqlite.helper

import android.database.DatabaseErrorHandler
import android.database.DefaultDatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

class DefaultErrorHandler : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) = DefaultDatabaseErrorHandler().onCorruption(dbObj)
}
