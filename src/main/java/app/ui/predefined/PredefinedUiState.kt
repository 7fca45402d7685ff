package app.ui.predefined

import androidx.camera.view.d_2
import app.callbacks.UiCallbacks
import app.ui.view.ViewData

/** What a predefined UI is shown with: its view data, its layer controller and its callbacks. */
class PredefinedUiState(val view: ViewData, val controller: d_2, val callbacks: UiCallbacks)
