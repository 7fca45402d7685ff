package bitfield

interface BitFieldSpec {
    fun next(): Boolean
    fun currentStart(): Long
    fun currentEnd(): Long
    fun reset()
}
