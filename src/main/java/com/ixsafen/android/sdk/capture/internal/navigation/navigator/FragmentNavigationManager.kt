package com.ixsafen.android.sdk.capture.internal.navigation.navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider

/**
 * The top level navigation: the screens shown so far, oldest first, each a fragment under its
 * screen key on the back stack of the host's [fragmentManager] (transactions run on the ui thread).
 */
class FragmentNavigationManager(private val schedulers: SchedulersProvider) : Navigator {
    private val screens = ArrayList<Screen>()

    /** The host activity's fragment manager, once the host attached it. */
    var fragmentManager: FragmentManager? = null

    val currentScreensSnapshot: List<Screen>
        get() = screens.toList()

    override fun navigateTo(screen: Screen) {
        screens.add(screen)
        onFragments { it.beginTransaction().add(Fragment(), screen.screenKey()).addToBackStack(screen.screenKey()).commit() }
    }

    override fun exitCurrentScreen() {
        if (screens.removeLastOrNull() != null) onFragments { it.popBackStack() }
    }

    /** Takes every screen shown so far off the back stack (the flow ended). */
    fun exitAllScreens() {
        while (screens.isNotEmpty()) exitCurrentScreen()
    }

    private fun onFragments(action: (FragmentManager) -> Unit) {
        val manager = fragmentManager ?: return
        schedulers.ui.scheduleDirect { action(manager) }
    }
}
