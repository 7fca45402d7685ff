package app.storage

import app.database.DatabaseBase
import app.database.SqliteStatement
import app.user.UserRecord

/**
 * The delete or update adapter of the user table: [sql] is keyed by user and project, and an update
 * ([setsColumns]) binds the whole row before the key.
 */
class BoolCodecHolder(private val database: DatabaseBase, private val sql: String, private val setsColumns: Boolean) {
    fun acquire(): SqliteStatement = database.compileStatement(sql)

    fun bind(statement: SqliteStatement, user: UserRecord) {
        var key = 1
        if (setsColumns) {
            DatabaseHolder.bindRecord(statement, user)
            key = 9
        }
        statement.bindString(key, user.userId)
        statement.bindString(key + 1, user.projectId)
    }

    fun release(statement: SqliteStatement) = statement.clearBindings()
}
