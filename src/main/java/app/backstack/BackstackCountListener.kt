/*
 * Passes the child fragment manager's current back stack entry count to the callback each time
 * that back stack changes.
 */
package app.backstack

import androidx.fragment.app.FragmentManager

internal class BackstackCountListener(
    private val screenBackStackChanged: (Int) -> Unit,
    private val childFragmentManager: FragmentManager
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        val backstackCounter = childFragmentManager.backStackEntryCount
        screenBackStackChanged.invoke(backstackCounter)
    }
}
