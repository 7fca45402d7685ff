package app.callbacks

/** Three values handed on together, such as a resolution's status, addresses and attributes. */
class StateGraph(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?)
