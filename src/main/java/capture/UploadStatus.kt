/*
 * One shared instance, since the constructor is private.
 */
package capture

class UploadStatus private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UploadStatus()
    }
}
