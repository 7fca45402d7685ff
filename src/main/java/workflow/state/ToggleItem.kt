package workflow.state

/** One toggle of a layer, on or off. */
class ToggleItem(var currentState: Boolean)
