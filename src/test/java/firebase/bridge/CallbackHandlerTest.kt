/*
 * Drives the Remote Config plugin over the engine's binary messenger as Dart would, and checks
 * CallbackHandler's replies for completed Tasks. Each test launches MainActivity and creates a
 * new, uniquely named FirebaseApp. Calls go to RemoteConfigHost.METHODS with the app name added.
 * Replies come back as lists: [result] on success, or an error list whose first and third items
 * the tests read as code and details. Messaging results are checked separately through a
 * ResultSink.
 */
package firebase.bridge

import app.channels.ResultSink
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** CallbackHandler completing the plugins' Task results: Remote Config's as Dart calls its method channel. */
@RunWith(RobolectricTestRunner::class)
class CallbackHandlerTest {
    /**
     * Encodes a call as the method name followed by its arguments, in native byte order as
     * StandardMessageCodec writes them.
     */
    private object Dart : StandardMessageCodec() {
        fun call(method: String, args: Any?): ByteBuffer = ByteBuffer.wrap(
            ByteArrayOutputStream().also { writeValue(it, method); writeValue(it, args) }.toByteArray(),
        ).order(ByteOrder.nativeOrder())
    }

    private lateinit var app: FirebaseApp
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The nanoTime suffix keeps app names unique, since each test initializes another
        // FirebaseApp.
        app = FirebaseApp.initializeApp(activity, FirebaseOptions("key", "1:app", "project"), "cb-" + System.nanoTime())
        remoteConfig = FirebaseRemoteConfig.getInstance(app)
    }

    /**
     * Every call gets appName added to its arguments, so the plugin targets this test's app.
     */
    private fun call(method: String, args: Map<String, Any?> = emptyMap()): List<*> {
        val done = LinkedBlockingQueue<List<*>>()
        activity.flutterEngine.dartExecutor.send(RemoteConfigHost.METHODS, Dart.call(method, args + ("appName" to app.name))) {
            done.add(Dart.decodeMessage(it) as List<*>)
        }
        // The reply may arrive after send returns, so the call waits up to five seconds; if no
        // reply comes, the test fails through !!.
        return done.poll(5, TimeUnit.SECONDS)!!
    }

    /** getAll's values as text with their source. */
    private fun all() = (call("RemoteConfig#getAll")[0] as Map<*, *>).mapValues { (_, v) ->
        v as Map<*, *>
        // Values arrive as bytes and are read back as text, paired with their source, such as
        // default or remote.
        String(v["value"] as ByteArray) to v["source"]
    }

    private fun settings(minimumFetchInterval: Int) =
        call("RemoteConfig#setConfigSettings", mapOf("fetchTimeout" to 30, "minimumFetchInterval" to minimumFetchInterval))

    @Test
    fun remoteConfigCallsReplyCompletionResultOrTheErrorCode() {
        assertEquals(listOf(null), call("RemoteConfig#setCustomSignals", mapOf("customSignals" to mapOf("tier" to "gold", "age" to 7L))))
        // The Long 7 is stored as the string "7".
        assertEquals(mapOf("tier" to "gold", "age" to "7"), remoteConfig.customSignals)
        // A signal under a key that is no string fails the task.
        val failed = call("RemoteConfig#setCustomSignals", mapOf("customSignals" to mapOf(1 to "x")))
        // The message at index 1 is left unchecked.
        assertEquals(listOf("firebase_remote_config", emptyMap<String, Any>()), listOf(failed[0], failed[2]))
    }

    @Test
    fun defaultsSettingsFetchAndActivate() {
        assertEquals(listOf(null), call("RemoteConfig#ensureInitialized"))
        assertEquals("noFetchYet", (call("RemoteConfig#getProperties")[0] as Map<*, *>)["lastFetchStatus"])
        assertEquals(listOf(null), call("RemoteConfig#setDefaults", mapOf("defaults" to mapOf("color" to "grey", "size" to 1))))
        assertEquals(listOf(null), settings(0))
        remoteConfig.serverValues["color"] = "red"
        assertEquals(listOf(null), call("RemoteConfig#fetch"))
        // Right after a fetch, getAll still shows only the defaults.
        assertEquals(mapOf("color" to ("grey" to "default"), "size" to ("1" to "default")), all())
        assertEquals(listOf(true), call("RemoteConfig#activate"))
        // A second activate with nothing newly fetched returns false.
        assertEquals(listOf(false), call("RemoteConfig#activate"))
        // Fetching the server's unchanged values brings nothing new to activate.
        assertEquals(listOf(null), call("RemoteConfig#fetch"))
        assertEquals(listOf(false), call("RemoteConfig#activate"))
        assertEquals(listOf(false), call("RemoteConfig#fetchAndActivate"))
        remoteConfig.serverValues["color"] = "blue"
        assertEquals(listOf(true), call("RemoteConfig#fetchAndActivate"))
        // size has no server value, so it keeps its default source.
        assertEquals(mapOf("color" to ("blue" to "remote"), "size" to ("1" to "default")), all())
        val properties = call("RemoteConfig#getProperties")[0] as Map<*, *>
        // Both settings come back as Long although they were sent as Int.
        assertEquals(listOf(30L, 0L, "success"), listOf(properties["fetchTimeout"], properties["minimumFetchInterval"], properties["lastFetchStatus"]))
        assertTrue(properties["lastFetchTime"] as Long > 0)
    }

    @Test
    fun fetchWithinTheMinimumIntervalBringsNothingNew() {
        // An hour's minimum interval makes the second fetch bring nothing new, so red stays
        // active.
        settings(3600)
        remoteConfig.serverValues["color"] = "red"
        assertEquals(listOf(true), call("RemoteConfig#fetchAndActivate"))
        remoteConfig.serverValues["color"] = "blue"
        assertEquals(listOf(false), call("RemoteConfig#fetchAndActivate"))
        assertEquals(mapOf("color" to ("red" to "remote")), all())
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
        // A failed task's message is also copied into details, together with the code unknown.
        assertEquals(listOf("token-1", listOf("firebase_messaging", "no network", mapOf("code" to "unknown", "message" to "no network"))), seen)
    }
}
