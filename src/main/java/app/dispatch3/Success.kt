/*
 * The successful outcome of an Item, carrying the call's result value.
 */
package app.dispatch3

class Success<out T, out E>(@JvmField val value: T) : Item<T, E>()
