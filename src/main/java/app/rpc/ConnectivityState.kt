package app.rpc

/** A channel's or subchannel's connectivity; SHUTDOWN is terminal. */
enum class ConnectivityState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN,
}
