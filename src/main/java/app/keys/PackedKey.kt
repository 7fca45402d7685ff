package app.keys

/** A 128-bit key kept as three parts: the top 64 bits and two 32-bit words. */
class PackedKey(val high: Long, val middle: Long, val low: Long)
