package app.dispatch

/** A SETUP refused for its UDP transport: the session may be set up again over TCP. */
class TransportFailure(message: String) : RtspFailure(message)
