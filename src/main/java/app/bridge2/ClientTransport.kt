package app.bridge2

/** A transport handed to a request; one made with a [failure] fails the calls it is given. */
open class ClientTransport(@JvmField val failure: Throwable? = null)
