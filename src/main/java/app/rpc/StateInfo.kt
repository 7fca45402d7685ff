package app.rpc

/** A connectivity state with the status that caused it (OK unless it is a failure). */
data class StateInfo(@JvmField val state: ConnectivityState, @JvmField val status: Status = Status.OK)
