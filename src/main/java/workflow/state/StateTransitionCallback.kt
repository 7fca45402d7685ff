/*
 * Builds a (Boolean) -> Unit callback that applies a toggle to the ToggleItems of a StateGraph,
 * picked by the event key from eventEntry. In mode 0, the key names a group, and every child's
 * matching item takes the new value. In any other mode, the key names a child. Its item is set
 * first and the parent group's items are recomputed afterwards, so the recompute sees the change.
 */
package workflow.state

import app.callbacks.StateGraph
import kotlin.jvm.internal.Lambda

class StateTransitionCallback(
    private val states: StateGraph,
    private val stateEntry: Map.Entry<String, *>,
    private val eventEntry: Map.Entry<String, *>,
    private val mode: Int
) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(newState: Boolean) {
        when(mode) {
            // Mode 0: push the new state down to every child of the group
            0 -> {
                eventEntry.key.let { event ->
                    stateEntry.key.let { key ->
                        states.childrenByParent[key]?.forEach { state ->
                            (states.childItems[state]?.get(event) as ToggleItem?)?.currentState = newState
                        }
                    }
                }
            }
            // Otherwise: update the child, then set its parent's items to whether any child item is on
            else -> {
                eventEntry.key.let { event ->
                    stateEntry.key.let { key ->
                        (states.childItems[key]?.get(event) as ToggleItem?)?.currentState = newState
                        // Only the first group whose child list contains this key is updated; if
                        // no group lists it, nothing more happens.
                        states.childrenByParent.entries.find { it.value.contains(key) }?.key?.let { parent ->
                            val events = states.parentItems[parent]
                            var result: Boolean? = null
                            // A child with no items counts as off, and every stored item must be a
                            // ToggleItem or the cast throws; for example, child A all off and
                            // child B with one item on gives true.
                            states.childrenByParent[parent]?.let { groupStates ->
                                result = groupStates.any { state ->
                                    states.childItems[state]
                                        ?.takeUnless { value -> value.isEmpty() }
                                        ?.let { stateEvents ->
                                            stateEvents.values.any { item ->
                                                (item as ToggleItem).currentState
                                            }
                                        } == true
                                }
                            }
                            // Every item of the parent is set to the same value, across all its
                            // events, not only the event that fired.
                            events?.values?.forEach { item ->
                                (item as ToggleItem).currentState = result == true
                            }
                        }
                    }
                }
            }
        }
    }
}
