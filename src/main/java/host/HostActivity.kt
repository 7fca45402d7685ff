/*
 * Hosts a Flutter engine for the activity's lifetime. onCreate builds the engine, adds a fixed
 * list of plugin instances and attaches the engine's plugins to this activity; onDestroy destroys
 * the engine. The engine exists only after onCreate, so reading flutterEngine earlier throws.
 */
package host

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.zendesk.SupportZendeskAndroidPlugin
import firebase.bridge.RemoteConfigHost
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin

/**
 * The Flutter host: creates the engine, registers the plugins that the app holds and attaches the
 * activity-aware ones to this activity.
 */
open class HostActivity : FragmentActivity() {
    lateinit var flutterEngine: FlutterEngine
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine(this)
        // Plugins are added before the activity is attached.
        registerPlugins(flutterEngine)
        flutterEngine.plugins.attachToActivity(this)
        // Logs the class name of every plugin the engine holds, for checking what was registered.
        Log.i(TAG, "registered: " + flutterEngine.plugins.all().joinToString { it.javaClass.name })
    }

    override fun onDestroy() {
        flutterEngine.destroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "HostActivity"

        /**
         * Builds new instances on every call, so each registerPlugins call adds fresh plugin
         * objects.
         */
        fun plugins(): List<FlutterPlugin> = listOf(
            SupportZendeskAndroidPlugin(),
            WebViewFlutterPlugin(),
            RemoteConfigHost(),
            FlutterFirebaseFirestorePlugin(),
            app.ixsafen.CapturePlugin(),
            app.auth.TrustHostPlugin(),
            app.consent4.ConsentSdkPlugin(),
        )

        fun registerPlugins(engine: FlutterEngine) {
            plugins().forEach { engine.plugins.add(it) }
        }
    }
}
