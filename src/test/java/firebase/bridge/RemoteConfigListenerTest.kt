package firebase.bridge

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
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
	private val events = ArrayList<Any?>()
	private lateinit var remoteConfig: FirebaseRemoteConfig
	private lateinit var channel: BasicMessageChannel<Any?>
	private lateinit var appName: String

	@Before
	fun listen() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val app = FirebaseApp.initializeApp(activity, FirebaseOptions("key", "1:app", "project"), "rc-" + System.nanoTime())
		appName = app.name
		remoteConfig = FirebaseRemoteConfig.getInstance(app)
		val messenger = activity.flutterEngine.dartExecutor
		BasicMessageChannel(messenger, RemoteConfigHost.EVENTS, StandardMessageCodec(), null)
			.setMessageHandler { event, reply -> events.add(event); reply.reply(null) }
		channel = BasicMessageChannel(messenger, RemoteConfigHost.CHANNEL, StandardMessageCodec(), null)
		channel.send(listOf("listen", appName), null)
	}

	@Test
	fun updateSendsChangedKeysOnMainThread() {
		remoteConfig.publish(mapOf("color" to "red", "size" to "2"))
		assertEquals(listOf<Any?>(), events)
		shadowOf(Looper.getMainLooper()).idle()
		remoteConfig.publish(mapOf("color" to "blue", "size" to "2"))
		shadowOf(Looper.getMainLooper()).idle()
		assertEquals(listOf(listOf(listOf("color", "size")), listOf(listOf("color"))), events)
	}

	@Test
	fun errorSendsCodeAndMessageAndCancelStopsEvents() {
		remoteConfig.publishError(FirebaseRemoteConfigException("stream closed"))
		assertEquals(listOf(listOf(RemoteConfigException("x", null).code, "stream closed", null)), events)
		channel.send(listOf("cancel", appName), null)
		remoteConfig.publishError(FirebaseRemoteConfigException("again"))
		assertEquals(1, events.size)
	}
}
