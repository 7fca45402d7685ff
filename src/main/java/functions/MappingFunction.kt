/*
 * Maps any input to an output, either of which may be null.
 */
package functions

interface MappingFunction {
    fun apply(input: Any?): Any?
}
