package predefined.ui

/** A service's consent: its history and current status. */
data class ConsentState(val history: List<Any?>, val status: Boolean)
