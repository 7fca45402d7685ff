package app.tasks

/** A state that [kind] selects, read from [source]. */
class BooleanState(@JvmField val source: Any?, @JvmField val kind: Int)
