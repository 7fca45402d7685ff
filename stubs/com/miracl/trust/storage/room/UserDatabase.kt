// Stand-in for the MIRACL Trust SDK's Room user database (SQLCipher is not here: a plain SQLite
// database under the given name); userDao gives the user table's access object.
package com.miracl.trust.storage.room

import app.database.DatabaseBase
import app.storage.DatabaseHolder

abstract class UserDatabase : DatabaseBase() {
    abstract fun userDao(): DatabaseHolder
}

class UserDatabase_Impl : UserDatabase() {
    private val dao by lazy { DatabaseHolder(this) }

    override fun userDao(): DatabaseHolder = dao

    override fun createAllTables() = db.execSQL(DatabaseHolder.CREATE_TABLE)
}
