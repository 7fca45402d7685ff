/*
 * Maps any input, null included, to a non-null result.
 */
package functions

interface Mapper {
    fun apply(o: Any?): Any
}
