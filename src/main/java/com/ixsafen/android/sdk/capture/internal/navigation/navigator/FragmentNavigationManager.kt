package com.ixsafen.android.sdk.capture.internal.navigation.navigator

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/** The top level navigation: the screens shown so far, oldest first. */
class FragmentNavigationManager : Navigator {
    private val screens = ArrayList<Screen>()

    val currentScreensSnapshot: List<Screen>
        get() = screens.toList()

    override fun navigateTo(screen: Screen) {
        screens.add(screen)
    }

    override fun exitCurrentScreen() {
        screens.removeLastOrNull()
    }
}
