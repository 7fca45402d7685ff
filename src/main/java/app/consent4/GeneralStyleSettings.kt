package app.consent4

/** Banner style settings shared by both layers. */
class GeneralStyleSettings
