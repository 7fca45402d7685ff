/*
 * Tests SessionTimestampStore over LocalStorage backed by real SharedPreferences: a successful
 * billing report stores the timestamp as a string and queues no session, while a failing report
 * keeps each id and timestamp as a session entry and writes no timestamp.
 */
package app.session

import android.content.Context
import billing.BillingApi
import com.usercentrics.sdk.services.deviceStorage.models.StorageSessionEntry
import dispatching.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.LocalStorage
import storage.PreferencesStore
import storage.StorageKey

@RunWith(RobolectricTestRunner::class)
class SessionTimestampStoreTest {
    private val storage = LocalStorage(
        PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("uc", Context.MODE_PRIVATE))
    )
    /**
     * Dispatchers.Unconfined runs launched work on the calling thread until its first suspension,
     * so assertions right after saveTimestamp see what it wrote.
     */
    private val dispatcher = Dispatcher(CoroutineScope(Dispatchers.Unconfined))

    private fun store(fails: Boolean) = SessionTimestampStore(dispatcher, storage, object : BillingApi {
        override fun report(settingsId: String) { if (fails) throw IllegalStateException("offline") }
    })

    @Test
    fun reportedSessionStoresTheTimestamp() {
        store(false).saveTimestamp("abc", 1700000000000L)
        assertEquals("1700000000000", storage.keyValueStorage.getString(StorageKey.SESSION_TIMESTAMP.key(), null))
        assertEquals(emptySet<StorageSessionEntry>(), storage.loadSessions())
    }

    @Test
    fun failedReportsAreKeptAsSessionsInsteadOfTheTimestamp() {
        store(true).saveTimestamp("abc", 1L)
        // A second store over the same storage adds to the saved sessions instead of replacing
        // them.
        store(true).saveTimestamp("def", 2L)
        assertNull(storage.keyValueStorage.getString(StorageKey.SESSION_TIMESTAMP.key(), null))
        assertEquals(setOf(StorageSessionEntry("abc", 1L), StorageSessionEntry("def", 2L)), storage.loadSessions())
    }
}
