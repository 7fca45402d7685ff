package app.consent4

/** A logo image at a side of the layer, with an optional height in dp. */
class AlignedImage(val image: ImageData, val alignment: Alignment?, val height: Float?) : FirstLayerLogo()
