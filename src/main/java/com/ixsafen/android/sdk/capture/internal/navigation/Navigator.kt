/*
 * Moves between screens; FragmentNavigationManager backs each screen with a fragment.
 */
package com.ixsafen.android.sdk.capture.internal.navigation

interface Navigator {
    fun navigateTo(screen: Screen)
    fun exitCurrentScreen()
}
