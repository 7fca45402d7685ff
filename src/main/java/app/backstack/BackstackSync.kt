package app.backstack

import androidx.fragment.app.FragmentManager

import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.internal.navigation.navigator.FragmentNavigationManager

import app.orchestration.InternalScreen

/**
 * This class syncs any nested backstack with the top level navigation manager
 * - fragmentManager specifies the parent fragment manager
 * - onScreenBackstackChanged parameter will return for each 'nested/child' fragment what is the number of fragments
 * in its backstack. Will return 0 for the fragment at the top, if the fragment has no backstack of its own. Will
 * return 1+ if there is a backstack.
 * - onBackstackChanged will report about the top level backstack from the navigation manager.
 */
internal class BackstackSync(
    private val navigationManager: FragmentNavigationManager,
    private val onBackStackChanged: ((List<Screen>) -> Unit),
    private val parentFragmentManager: FragmentManager,
    private val onScreenBackStackChanged: (Int) -> Unit
) : FragmentManager.OnBackStackChangedListener {
    /**
     * Every child listener added so far. The list is emptied once the stack holds more than one
     * user screen, or none.
     */
    private val entries = ArrayList<BackstackHolder>()

    override fun onBackStackChanged() {
        val currentScreens = navigationManager.currentScreensSnapshot
        onBackStackChanged.invoke(currentScreens)
        // Internal screens are ignored when deciding whether a single user screen is showing.
        val userScreens = currentScreens.filterNot { it is InternalScreen }
        val currentScreen = userScreens.firstOrNull()
        // Child tracking applies only while exactly one user screen remains. Otherwise every
        // registered listener is detached and forgotten.
        if (userScreens.size > 1 || currentScreen == null) {
            entries.forEach {
                it.fragmentManager.removeOnBackStackChangedListener(it.backstackListener)
            }
            entries.clear()
            return
        }

        // The screen key is used as the fragment tag. If no fragment has that tag, or its child
        // manager already has a listener here, nothing is registered.
        val fragment = parentFragmentManager.findFragmentByTag(currentScreen.screenKey())
        fragment?.childFragmentManager?.takeIf { m -> entries.none { it.fragmentManager === m } }?.let { manager ->
            val countListener =
                BackstackCountListener(onScreenBackStackChanged, manager)
            // The holder is kept so the listener can be removed in the detach branch above.
            entries.add(
                BackstackHolder(
                    manager,
                    countListener
                )
            )
            manager.addOnBackStackChangedListener(
                countListener
            )
        }
    }
}
