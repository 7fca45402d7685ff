package app.support

import java.io.File

/** A file being fetched: its source and the file once ready; [onReady] runs then. */
class PendingFileRequest(@JvmField val onReady: Runnable?) {
    @JvmField
    var source: FileSource? = null

    @JvmField
    var file: File? = null
}
