/*
 * Checks that BackstackSync, registered as a back stack listener on a parent FragmentManager,
 * reports the navigator's screen lists and the back stack count of a child fragment manager. The
 * navigation manager runs on a trampoline scheduler, so navigation callbacks happen right away on
 * the test thread.
 */
package app.backstack

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.errors.FailureWrapper
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.internal.navigation.navigator.FragmentNavigationManager
import org.junit.Assert.assertEquals
import org.junit.Test

class BackstackSyncTest {
    object DocumentScreen : Screen

    @Test
    fun reportsTheChildBackStackCount() {
        val navigation = FragmentNavigationManager(com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider(ui = io.reactivex.rxjava3.schedulers.Schedulers.trampoline()))
        val parent = FragmentManager()
        val fragment = Fragment()
        // The fragment is tagged with DocumentScreen's screen key, and that screen is navigated to
        // before any child count is expected.
        parent.beginTransaction().add(fragment, DocumentScreen.screenKey()).commit()
        val stacks = ArrayList<List<Screen>>()
        val counts = ArrayList<Int>()
        val sync = BackstackSync(navigation, { stacks.add(it) }, parent) { counts.add(it) }
        parent.addOnBackStackChangedListener(sync)

        navigation.navigateTo(FailureWrapper.ProgressScreen)
        navigation.navigateTo(DocumentScreen)
        // Two screen lists are expected in total, and the first one lists both screens navigated
        // to.
        parent.beginTransaction().addToBackStack(null).commit()
        parent.beginTransaction().addToBackStack(null).commit() // the child listener is added once
        val child = fragment.childFragmentManager
        child.beginTransaction().add(Fragment(), "a").addToBackStack("a").commit()
        child.beginTransaction().add(Fragment(), "b").addToBackStack("b").commit()
        child.popBackStack()
        // Adding two entries to the child stack and then popping one gives the counts 1, 2, 1.
        assertEquals(listOf(1, 2, 1), counts)
        assertEquals(2, stacks.size)
        assertEquals(listOf(FailureWrapper.ProgressScreen, DocumentScreen), stacks[0])

        // A second user screen detaches the child listener.
        navigation.navigateTo(object : Screen {})
        // Triggers the sync by hand after the third screen. The later pop adds no count, which
        // shows the child listener has been removed.
        sync.onBackStackChanged()
        child.popBackStack()
        assertEquals(listOf(1, 2, 1), counts)
    }
}
