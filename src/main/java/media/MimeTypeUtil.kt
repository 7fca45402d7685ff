/*
 * Checks for the image/ prefix, and null gives false: "image/png" passes, "video/mp4" does not.
 */
package media

object MimeTypeUtil {
    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true
}
