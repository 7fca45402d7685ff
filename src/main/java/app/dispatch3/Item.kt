package app.dispatch3

/** The outcome of a call: a [Success] value or a [Failure] error. */
sealed class Item<out T, out E>
