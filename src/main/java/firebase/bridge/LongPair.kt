/*
 * A pair of longs that toList turns into a two-element list.
 */
package firebase.bridge

data class LongPair(val first: Long, val second: Long) {
    fun toList(): List<Any?> = listOf(first, second)
}
