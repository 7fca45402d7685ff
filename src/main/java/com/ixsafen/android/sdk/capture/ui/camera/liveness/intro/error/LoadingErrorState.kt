package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.error

import android.view.View

/** The liveness intro's loading error; its retry button runs [onRetry]. */
class LoadingErrorState(val onRetry: () -> Unit) {
    companion object {
        @JvmStatic
        fun onRetryClick(state: LoadingErrorState, view: View) = state.onRetry()
    }
}
