/*
 * Subscribes to Remote Config updates through RemoteConfigHost.CHANNEL and checks the events
 * pushed back to Dart. listen sends the listen call, keeps the handler the plugin registered for
 * that channel, and puts a recording handler in its place. Incoming events then land in events,
 * while stream calls such as cancel still reach the plugin through updates.
 */
package firebase.bridge

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.tortenix.mx.MainActivity
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Listens for Remote Config updates as the Dart side does, through the engine's messenger. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigListenerTest {
	private object Dart : StandardMessageCodec() {
		fun call(method: String, args: Any?): ByteBuffer = ByteBuffer.wrap(
			ByteArrayOutputStream().also { writeValue(it, method); writeValue(it, args) }.toByteArray(),
		).order(ByteOrder.nativeOrder())

		/** A method-codec envelope as [result], or [code, message, details]. */
		fun envelope(buffer: ByteBuffer): List<Any?> = List(if (buffer.get() == 0.toByte()) 1 else 3) { readValue(buffer) }
	}

	/**
	 * Each entry is one decoded event envelope: [value] or [code, message, details].
	 */
	private val events = ArrayList<Any?>()
	private lateinit var remoteConfig: FirebaseRemoteConfig
	private lateinit var messenger: DartExecutor
	private lateinit var updates: BinaryMessenger.BinaryMessageHandler
	private lateinit var appName: String

	@Before
	fun listen() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val app = FirebaseApp.initializeApp(activity, FirebaseOptions("key", "1:app", "project"), "rc-" + System.nanoTime())
		appName = app.name
		remoteConfig = FirebaseRemoteConfig.getInstance(app)
		messenger = activity.flutterEngine.dartExecutor
		var answer: List<Any?>? = null
		// The reply is read right after send, so the plugin must answer before send returns.
		messenger.send(RemoteConfigHost.CHANNEL, Dart.call("listen", mapOf("appName" to appName))) { answer = Dart.envelope(it) }
		assertEquals(listOf(null), answer)
		// Dart takes the channel to receive the stream's events; its calls still go to the plugin's handler.
		updates = messenger.handler(RemoteConfigHost.CHANNEL)
		messenger.setMessageHandler(RemoteConfigHost.CHANNEL) { event, reply -> events.add(Dart.envelope(event)); reply.reply(null) }
	}

	private fun call(method: String): List<*> {
		val done = LinkedBlockingQueue<List<*>>()
		messenger.send(RemoteConfigHost.METHODS, Dart.call(method, mapOf("appName" to appName))) { done.add(Dart.decodeMessage(it) as List<*>) }
		return done.poll(5, TimeUnit.SECONDS)!!
	}

	private fun stream(method: String): List<Any?> {
		var answer: List<Any?>? = null
		// Goes straight to the plugin's saved handler, bypassing the recorder that now owns the
		// channel.
		updates.onMessage(Dart.call(method, mapOf("appName" to appName))) { answer = Dart.envelope(it) }
		return answer!!
	}

	/**
	 * Returns values only, decoded from bytes to text.
	 */
	private fun all() = (call("RemoteConfig#getAll")[0] as Map<*, *>).mapValues { String((it.value as Map<*, *>)["value"] as ByteArray) }

	@Test
	fun updateSendsChangedKeysOnMainThreadAndActivateMakesThemActive() {
		remoteConfig.publish(mapOf("color" to "red", "size" to "2"))
		// Update events are posted to the main looper, so none arrive until the looper is idled.
		assertEquals(listOf<Any?>(), events)
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(listOf(listOf(listOf("color", "size"))), events)
		// Changed keys are announced before they are active: getAll stays empty until activate.
		assertEquals(emptyMap<String, String>(), all())
		assertEquals(listOf(true), call("RemoteConfig#activate"))
		assertEquals(mapOf("color" to "red", "size" to "2"), all())
		remoteConfig.publish(mapOf("color" to "blue", "size" to "2"))
		shadowOf(Looper.getMainLooper()).idle()
		// Only color changed in the second update, so only color is sent.
		assertEquals(listOf(listOf("color")), events[1])
	}

	@Test
	fun errorSendsCodeAndMessageAndCancelStopsEvents() {
		remoteConfig.publishError(FirebaseRemoteConfigException("stream closed"))
		// Errors reach Dart without idling the looper, as an error envelope with the code a
		// RemoteConfigException carries and null details.
		assertEquals(listOf(listOf(RemoteConfigException("x", null).code, "stream closed", null)), events)
		assertEquals(listOf(null), stream("cancel"))
		remoteConfig.publishError(FirebaseRemoteConfigException("again"))
		remoteConfig.publish(mapOf("color" to "green"))
		shadowOf(Looper.getMainLooper()).idle()
		// After cancel, neither the error nor the update produces an event.
		assertEquals(1, events.size)
	}
}
