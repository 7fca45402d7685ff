package app.consent4

import android.os.Looper
import com.tortenix.mx.MainActivity
import consentcdn.ConsentServer
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app as the consent tests drive it: the content files put in this folder, served by a local
 * [ConsentServer], and Dart's calls sent on the consent plugin's channels.
 */
class ConsentPluginApp : TemporaryFolder() {
    lateinit var server: ConsentServer
    lateinit var activity: MainActivity

    fun put(path: String, json: String) = File(root, path).apply { parentFile.mkdirs() }.writeText(json)

    /** Serves the folder, with [location] in the geo-location header, and points the SDK's base URL at it. */
    fun serve(location: String? = null) {
        if (::server.isInitialized) server.close()
        server = ConsentServer(root, location)
        System.setProperty("consent.baseUrl", server.baseUrl)
    }

    /** Serves the folder and starts the app; the SDK object outlives a test, so no earlier init answer is kept. */
    fun start(location: String? = null) {
        serve(location)
        ConsentSdk.sessionHolder.value = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    override fun after() {
        if (::server.isInitialized) server.close()
        super.after()
    }

    /** Sends [message]; the answer reads [NONE] until it arrives. */
    fun send(method: String, message: Map<String, Any?>? = null): () -> Any? {
        var result: Any? = NONE
        BasicMessageChannel(activity.flutterEngine.dartExecutor, ConsentSdkPlugin.PREFIX + method, StandardMessageCodec(), null)
            .send(message) { result = it }
        return { result }
    }

    /** Sends [message] and runs the main looper until the answer arrives (at most ten seconds; [NONE] if it never does). */
    fun call(method: String, message: Map<String, Any?>? = null): Any? {
        val answer = send(method, message)
        idleUntil { answer() !== NONE }
        return answer()
    }

    /** Runs the main looper until [read] gives a value other than null and [NONE]. */
    fun <T> await(read: () -> T?): T {
        var value: T? = null
        idleUntil { read()?.takeIf { it !== NONE }.also { value = it } != null }
        return value ?: throw AssertionError("timed out")
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    companion object {
        val NONE = Any()
    }
}
