/*
 * Exercises the Room user DAO on a file database in the Robolectric application: rows are
 * inserted, updated, looked up by user id and p1, and deleted.
 */
package app.storage

import org.robolectric.RuntimeEnvironment
import app.user.UserRecord
import com.miracl.trust.storage.room.UserDatabase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserStoreTest {
    private fun user(id: String, revoked: Boolean = false, key: ByteArray? = null) =
        UserRecord(id, "p1", revoked, 4, byteArrayOf(1, 2), byteArrayOf(3), "dtas-$id", key)

    @Test
    fun theTableKeepsInsertsUpdatesAndDeletes() {
        val context = RuntimeEnvironment.getApplication()
        val dao = Databases.databaseBuilder(context, UserDatabase::class.java, "users.db").build().userDao()
        dao.insert(user("alice"))
        dao.insert(user("bob", key = byteArrayOf(9)))
        // Rows come back in insertion order here.
        assertEquals(listOf("alice", "bob"), dao.getUsers().map { it.userId })

        // The update writes the whole record, so alice's key stays null from the builder while
        // mpinId keeps [1, 2].
        dao.update(user("alice", revoked = true))
        val alice = dao.getUser("alice", "p1")!!
        assertEquals(true, alice.revoked)
        assertNull(alice.publicKey)
        assertArrayEquals(byteArrayOf(1, 2), alice.mpinId)
        // Bob's row is unaffected by alice's update.
        assertArrayEquals(byteArrayOf(9), dao.getUser("bob", "p1")!!.publicKey)

        dao.delete(alice)
        assertNull(dao.getUser("alice", "p1"))
        assertEquals(listOf("bob"), dao.getUsers().map { it.userId })
    }
}
