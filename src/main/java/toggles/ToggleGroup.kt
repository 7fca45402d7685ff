/*
 * Holds a mutable list of StateListeners in a public field.
 */
package toggles

class ToggleGroup {
    @JvmField
    val listeners = ArrayList<StateListener>()
}
