package app.consent4

/** Banner style settings of the first layer. */
class FirstLayerStyleSettings
