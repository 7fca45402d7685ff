/*
 * The failing outcome of an Item, carrying the call's error value.
 */
package app.dispatch3

class Failure<out T, out E>(@JvmField val error: E) : Item<T, E>()
