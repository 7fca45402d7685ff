package constraints

/** Observes a constraint tracker's state. */
interface StateObserver
