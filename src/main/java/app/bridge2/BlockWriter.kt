package app.bridge2

/** Takes bytes a block at a time: [byteCount] bytes of [data] from [offset]. */
fun interface BlockWriter {
    fun writeBlock(offset: Int, byteCount: Int, data: ByteArray)
}
