package app.data

/** The data repository that ServiceHolder hands out, one instance for the process. */
class Repository
