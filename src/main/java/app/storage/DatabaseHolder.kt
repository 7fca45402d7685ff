/*
 * Writes and reads rows of the users table, which is keyed by the pair of user id and project id.
 * Insert, delete and update each run an EntityWriteTask with kinds 0, 1 and 2. Reads run a
 * QueryTask with kind 0 for every row or kind 1 for one key pair. bindRecord fills the eight
 * columns in table order for both the insert adapter and the update adapter.
 */
package app.storage

import app.database.DatabaseBase
import app.database.QueryStatement
import app.runtime.LazyFactory
import app.runtime.LazyValue
import inject.InstanceSource
import app.user.UserRecord

/** The user table's access object: its database and the adapters that write a [UserRecord]. */
class DatabaseHolder(@JvmField val database: DatabaseBase) {
    /** Hands out the database; made on first read (IndexedInvoker kind 0). */
    @JvmField
    val lazyProvider: LazyValue = LazyFactory.lazy { InstanceSource { database } }

    @JvmField
    val insertionAdapter = EntityInsertAdapter(database)

    /**
     * Since setsColumns is false, only the key is bound, with userId at 1 and projectId at 2.
     */
    @JvmField
    val deletionAdapter = BoolCodecHolder(database, "DELETE FROM `users` WHERE `userId` = ? AND `projectId` = ?", false)

    /**
     * Binds the eight SET columns at positions 1 to 8 and the key at 9 and 10. ABORT stops the
     * statement on a constraint conflict, such as a new key pair that is already taken.
     */
    @JvmField
    val updateAdapter = BoolCodecHolder(
        database,
        "UPDATE OR ABORT `users` SET `userId` = ?,`projectId` = ?,`revoked` = ?,`pinLength` = ?,`mpinId` = ?," +
            "`token` = ?,`dtas` = ?,`publicKey` = ? WHERE `userId` = ? AND `projectId` = ?",
        true,
    )

    fun insert(user: UserRecord) = EntityWriteTask(this, user, 0).call()

    fun delete(user: UserRecord) = EntityWriteTask(this, user, 1).call()

    fun update(user: UserRecord) = EntityWriteTask(this, user, 2).call()

    @Suppress("UNCHECKED_CAST")
    fun getUsers(): List<UserRecord> = QueryTask(this, QueryStatement("SELECT * FROM `users`", arrayOf()), 0).call() as List<UserRecord>

    /**
     * The cast to a nullable record lets kind 1 return null.
     */
    fun getUser(userId: String, projectId: String): UserRecord? = QueryTask(
        this,
        QueryStatement("SELECT * FROM `users` WHERE `userId` = ? AND `projectId` = ?", arrayOf(userId, projectId)),
        1,
    ).call() as UserRecord?

    companion object {
        // With a composite primary key, a second row with the same user id and project id is
        // rejected, and publicKey is the only nullable column.
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `users` (`userId` TEXT NOT NULL, `projectId` TEXT NOT NULL, " +
            "`revoked` INTEGER NOT NULL, `pinLength` INTEGER NOT NULL, `mpinId` BLOB NOT NULL, `token` BLOB NOT NULL, " +
            "`dtas` TEXT NOT NULL, `publicKey` BLOB, PRIMARY KEY(`userId`, `projectId`))"

        /** Binds the record's columns from [start] on, in the table's order. */
        fun bindRecord(statement: app.database.SqliteStatement, user: UserRecord, start: Int = 1) {
            // Binds positions start to start+7. For example, start 1 fills 1 to 8, which matches
            // the insert's column list and the update's SET clause.
            statement.bindString(start, user.userId)
            statement.bindString(start + 1, user.projectId)
            // The revoked flag is stored as INTEGER, 1 for true and 0 for false.
            statement.bindLong(start + 2, if (user.revoked) 1L else 0L)
            statement.bindLong(start + 3, user.pinLength.toLong())
            statement.bindBlob(start + 4, user.mpinId)
            statement.bindBlob(start + 5, user.token)
            statement.bindString(start + 6, user.dtas)
            statement.bindBlob(start + 7, user.publicKey)
        }
    }
}
