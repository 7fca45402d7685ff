package roomdb

/** A query and its bound arguments (1-based, null for SQL NULL). */
class RoomQuery private constructor(@JvmField val sql: String, argCount: Int) {
    @JvmField
    val args = arrayOfNulls<String>(argCount)

    fun bindNull(index: Int) {
        args[index - 1] = null
    }

    fun bindString(index: Int, value: String) {
        args[index - 1] = value
    }

    fun release() {}

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String) = RoomQuery(sql, argCount)
    }
}
