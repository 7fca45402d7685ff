package lookups

import app.compat.DelegatingHolder
import app.user.UserRecord
import com.miracl.trust.storage.room.UserDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reads the stored record of [userId] in [projectId] from the user database that [holder] wraps. */
class UserRecordQuery(
    private val holder: DelegatingHolder,
    private val userId: String,
    private val projectId: String,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> UserRecord? {
    override suspend fun invoke(scope: CoroutineScope): UserRecord? =
        (holder.delegate as UserDatabase).userDao().getUser(userId, projectId)
}
