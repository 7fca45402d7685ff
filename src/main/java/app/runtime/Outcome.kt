package app.runtime

import java.io.Serializable

/** A result handed to the readiness waiters: [value] is the init's kotlin.Result. */
class Outcome(val value: Any?) : Serializable
