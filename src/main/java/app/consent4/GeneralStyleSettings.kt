package app.consent4

/** Banner style settings shared by both layers. */
class GeneralStyleSettings(
    val statusBarColor: Int? = null,
    val fullscreen: Boolean? = null,
    val preventCancel: Boolean? = null,
    val displayMode: LayerDisplayMode? = null,
    val logo: Any? = null,
)
