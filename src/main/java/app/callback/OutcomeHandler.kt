package app.callback

import app.dispatch3.Item

/** Takes the outcome of one SDK call. */
interface OutcomeHandler {
    fun onResult(outcome: Item<*, *>)
}
