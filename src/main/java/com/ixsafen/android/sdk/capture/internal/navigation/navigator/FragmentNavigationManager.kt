package com.ixsafen.android.sdk.capture.internal.navigation.navigator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/**
 * The top level navigation: the screens shown so far, oldest first, each a fragment on
 * [fragmentManager]'s back stack under its screen key.
 */
class FragmentNavigationManager(private val fragmentManager: FragmentManager) : Navigator {
    private val screens = ArrayList<Screen>()

    val currentScreensSnapshot: List<Screen>
        get() = screens.toList()

    override fun navigateTo(screen: Screen) {
        screens.add(screen)
        fragmentManager.beginTransaction().add(Fragment(), screen.screenKey()).addToBackStack(screen.screenKey()).commit()
    }

    override fun exitCurrentScreen() {
        if (screens.removeLastOrNull() != null) fragmentManager.popBackStack()
    }
}
