package app.errors

import app.orchestration.InternalScreen
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

object FailureWrapper {
    /** The progress screen shown while a submission runs. */
    object ProgressScreen : InternalScreen

    @JvmStatic
    fun showProgress(navigator: Navigator) = navigator.navigateTo(ProgressScreen)
}
