/*
 * Launches MainActivity under Robolectric and checks three things: its Flutter engine has a Dart
 * executor, the activity is attached to the plugin registry, and every plugin from
 * HostActivity.plugins() is registered.
 */
package host

import com.tortenix.mx.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Also the app's start: `mvn -q test -Dtest=HostActivityTest` launches MainActivity and prints what it registered. */
@RunWith(RobolectricTestRunner::class)
class HostActivityTest {
    @Test
    fun mainActivityCreatesEngineRegistersPluginsAndAttaches() {
        // Sends log output to stdout, so a test run prints what was registered.
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val plugins = activity.flutterEngine.plugins
        assertNotNull(activity.flutterEngine.dartExecutor)
        assertSame(activity, plugins.activity)
        HostActivity.plugins().forEach { assertTrue(it.javaClass.name, plugins.has(it.javaClass)) }
    }
}
