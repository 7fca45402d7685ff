/*
 * Declares reading and setting a single boolean current state.
 */
package toggles

interface StateListener {
    fun getCurrentState(): Boolean

    fun setCurrentState(state: Boolean)
}
