package app.buffer

import java.io.ByteArrayOutputStream

/** A growable in-memory byte buffer. */
class DataBuffer : ByteArrayOutputStream() {
    fun writeByte(value: Int) = write(value)
}
