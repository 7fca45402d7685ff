package states

/** A node of an app.callbacks.StateGraph. */
class StateNode(@JvmField val name: String)
