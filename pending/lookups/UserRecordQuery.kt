package lookups

import app.compat.DelegatingHolder
import app.storage.DatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the stored record of [userId] in [projectId] from the holder's user database. */
class UserRecordQuery(
    private val holder: DelegatingHolder,
    private val userId: String,
    private val projectId: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = (holder.delegate as DatabaseHolder).getUser(userId, projectId)
}
