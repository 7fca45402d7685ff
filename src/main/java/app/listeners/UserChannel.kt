package app.listeners

import app.dispatch3.Item

/** Takes the outcome of a user lookup. */
interface UserChannel {
    fun notifyListeners(result: Item<*, *>)
}
