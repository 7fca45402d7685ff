package bytestring

object ByteChecks {
    fun checkRange(size: Int, offset: Int, byteCount: Int) {
        if (offset < 0 || byteCount < 0 || offset > size - byteCount) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
        }
    }
}
