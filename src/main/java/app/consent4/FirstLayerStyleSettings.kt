package app.consent4

/** Banner style settings of the first layer; each one left null keeps the settings' own. */
class FirstLayerStyleSettings(
    val buttonLayout: ButtonGrid? = null,
    val title: TitleSettings? = null,
    val message: MessageSettings? = null,
    val logo: FirstLayerLogo? = null,
)
