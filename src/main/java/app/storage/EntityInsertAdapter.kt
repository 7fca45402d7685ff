package app.storage

import app.database.DatabaseBase
import app.user.UserRecord

/** Inserts a user row; a row with the same user and project aborts the insert. */
class EntityInsertAdapter(private val database: DatabaseBase) {
    fun insert(user: UserRecord) {
        val statement = database.compileStatement(
            "INSERT OR ABORT INTO `users` (`userId`,`projectId`,`revoked`,`pinLength`,`mpinId`,`token`,`dtas`,`publicKey`) " +
                "VALUES (?,?,?,?,?,?,?,?)",
        )
        DatabaseHolder.bindRecord(statement, user)
        statement.executeInsert()
    }
}
