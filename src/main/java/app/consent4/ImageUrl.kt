/*
 * An ImageData case that refers to an image by URL string.
 */
package app.consent4

data class ImageUrl(
  val imageUrl: String
) : ImageData() {

    companion object {
    }
}
