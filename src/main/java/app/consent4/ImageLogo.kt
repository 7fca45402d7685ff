package app.consent4

/** A full-width logo image with rounded corners. */
class ImageLogo(val image: ImageData) : FirstLayerLogo()
