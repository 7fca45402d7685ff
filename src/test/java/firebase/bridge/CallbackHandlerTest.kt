package firebase.bridge

import app.auth.replyOf
import app.bridge.ResultHandler
import app.channels.ResultSink
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CallbackHandler completing the plugins' Task results, as their host calls hand the tasks to it. */
@RunWith(RobolectricTestRunner::class)
class CallbackHandlerTest {
    private val host = RemoteConfigHost()

    @Suppress("UNCHECKED_CAST")
    private fun complete(task: Task<*>, kind: Int, case: Int) =
        replyOf { reply -> CallbackHandler(ResultHandler(reply, case), host, kind).onComplete(task as Task<Any?>) }

    @Test
    fun remoteConfigTasksAnswerCompletionResultOrTheErrorCode() {
        assertEquals(listOf(null), complete(Tasks.forResult("ignored"), 0, 3))
        assertEquals(listOf(mapOf("k" to "v")), complete(Tasks.forResult(mapOf("k" to "v")), 2, 16))
        assertEquals(listOf("firebase_remote_config", "offline", emptyMap<String, Any>()),
            complete(Tasks.forException<Any>(IllegalStateException("offline")), 5, 16))
    }

    @Test
    fun messagingTasksGoToTheResultSinkWithAnUnknownCode() {
        val seen = ArrayList<Any?>()
        val sink = object : ResultSink {
            override fun success(result: Any?) { seen.add(result) }
            override fun error(code: String, message: String?, details: Any?) { seen.add(listOf(code, message, details)) }
        }
        CallbackHandler(null, sink, 7).onComplete(Tasks.forResult<Any?>("token-1"))
        CallbackHandler(null, sink, 7).onComplete(Tasks.forException<Any?>(IllegalStateException("no network")))
        assertEquals(listOf("token-1", listOf("firebase_messaging", "no network", mapOf("code" to "unknown", "message" to "no network"))), seen)
    }
}
