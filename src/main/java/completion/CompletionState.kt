package completion

/** Whether a piece of work has completed. */
class CompletionState(@JvmField @Volatile var completed: Boolean)
