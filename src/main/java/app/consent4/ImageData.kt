package app.consent4

/** An image for the banner: a decoded ImageBitmap or an ImageUrl. */
abstract class ImageData
