package app.consent4

/** No logo: the first layer keeps only an empty placeholder. */
object HiddenLogo : FirstLayerLogo()
