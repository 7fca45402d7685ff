package uiholder

import androidx.camera.view.d_2

/**
 * What a shown banner answers with and to: [primary] holds the SDK (b) and the controller id (d),
 * [secondary] the UI session, [coordinator] the layer's coordinator.
 */
class UiHolder(val primary: d_2, val secondary: UiSession, val coordinator: Any?)

/** The UI session's id and the components its banner runs on. */
class UiSession(val id: String, val components: UiComponents)

class UiComponents(val tertiary: Any?, val dispatcher: Any?)
