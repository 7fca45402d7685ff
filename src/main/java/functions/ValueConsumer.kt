/*
 * Takes one value, possibly null, and returns nothing.
 */
package functions

interface ValueConsumer {
    fun accept(o: Any?)
}
