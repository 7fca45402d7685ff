package app.util

/** Small helpers of the consent SDK: a stored name in constant form, a list sorted by a comparator. */
object ConsentHelpers {
    @JvmStatic
    fun normalize(value: String): String = value.trim().uppercase()

    @JvmStatic
    fun <T> sorted(list: Iterable<T>, comparator: Comparator<in T>): List<T> = list.sortedWith(comparator)
}
