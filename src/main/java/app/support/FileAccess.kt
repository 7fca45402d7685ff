package app.support

import android.os.StrictMode

/** Lets the calling thread touch the disk, as the SDK's folder is made on first use. */
object FileAccess {
    fun prepare(): StrictMode.ThreadPolicy = StrictMode.allowThreadDiskWrites()
}
