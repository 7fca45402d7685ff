package app.store

/** A store's last state: the error that ended it. */
class FinalState(val error: Throwable)
