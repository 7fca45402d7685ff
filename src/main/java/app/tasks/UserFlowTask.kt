package app.tasks

import app.compat.DelegatingHolder
import app.dispatch3.Success
import app.listeners.UserChannel
import com.miracl.trust.model.User
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import predefined.ui.SdkComponents

/** Looks [userId] up in the components' project and hands the user (null when absent) to [channel]. */
internal class UserFlowTask(
    private val components: SdkComponents,
    private val userId: String,
    private val channel: UserChannel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val record = (components.userStorage as DelegatingHolder).getSessionForUser(userId, components.projectId)
        val user = record?.toUser()
        channel.notifyListeners(Success<User?, Exception>(user))
    }
}
