/*
 * A single-method callback that is handed a file once it is ready.
 */
package app.files

import java.io.File

fun interface FileListener {
    fun onFileReady(file: File)
}
