/*
 * Maps one value to another; a single-method interface, so a lambda can implement it.
 */
package rxfunctions

fun interface Mapper<T, R> {
    fun apply(value: T): R
}
