// Like okio's buffer() entry point under the name the zip reader calls.
package app.files

import okio.BufferedSource
import okio.Source
import okio.buffer

object Buffers {
    fun buffered(source: Source): BufferedSource = source.buffer()
}
