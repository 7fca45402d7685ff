/*
 * Filters a list of flow screens, dropping every HiddenScreen instance and keeping the rest in
 * their original order. An empty list gives an empty list.
 */
package app.bridge3

import app.orchestration.HiddenScreen
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

class FlowScreenFilter(
    val remoteConfig: IxsafenRemoteConfig,
    val navigator: Navigator
) {
    // Keeps only the screens that are not hidden from the flow
    fun filterScreens(screens: List<Screen>): List<Screen> =
        screens.filter { screen ->
            if (screen is HiddenScreen) {
                false
            } else {
                true
            }
        }
}
