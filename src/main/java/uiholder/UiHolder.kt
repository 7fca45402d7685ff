package uiholder

/** What the consent UI works with: the SDK state, the UI session and the [coordinator] of its answers. */
class UiHolder(val primary: UiState, val secondary: UiSession, val coordinator: Any?)

/** The SDK state the dialog reads: its load context ([b]) and controller id ([d]). */
class UiState(@JvmField val b: Any?, @JvmField val d: Any?)

/** One showing of the consent UI. */
class UiSession(val id: String, val components: UiComponents)

class UiComponents(val tertiary: Any?, val dispatcher: Any?)
