/*
 * An ImageData case holding an in-memory Android Bitmap, compared by value.
 */
package app.consent4

import android.graphics.Bitmap

data class ImageBitmap(
  val bitmap: Bitmap
) : ImageData()
