package states

/** A gate that is open or closed. */
class GateState(@JvmField @Volatile var open: Boolean)
