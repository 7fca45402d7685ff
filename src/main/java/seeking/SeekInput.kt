package seeking

/** Input that can be peeked without consuming it. */
interface SeekInput {
    val position: Long
    val length: Long

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
}
