package framing

/** HTTP/2 settings by identifier; [isSet] tells which were given. */
class FrameSettings {
    private var set = 0

    @JvmField
    val values = IntArray(10)

    fun isSet(id: Int): Boolean = set and (1 shl id) != 0

    fun set(id: Int, value: Int): FrameSettings {
        set = set or (1 shl id)
        values[id] = value
        return this
    }
}
