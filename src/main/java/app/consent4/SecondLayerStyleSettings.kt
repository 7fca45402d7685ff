package app.consent4

/** Banner style settings of the second layer. */
class SecondLayerStyleSettings
