package app.dispatch3

import app.callback.OutcomeHandler
import app.compat.DelegatingHolder
import app.user.UserRecord
import com.miracl.trust.model.User
import com.miracl.trust.storage.room.UserDatabase
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import predefined.ui.SdkComponents

/** Deletes [user] from the components' user store and tells [handler] the outcome. */
internal class DispatchRequest(
    private val components: SdkComponents,
    private val user: User,
    private val handler: OutcomeHandler,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome: Item<*, *> = try {
            val storage = (components.userStorage as DelegatingHolder).delegate as UserDatabase
            storage.userDao().delete(
                UserRecord(user.userId, user.projectId, user.revoked, user.pinLength, user.mpinId, user.token, user.dtas, user.publicKey)
            )
            Success<Unit, Exception>(Unit)
        } catch (e: Exception) {
            Failure<Unit, Exception>(e)
        }
        handler.onResult(outcome)
    }
}
