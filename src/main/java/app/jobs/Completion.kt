package app.jobs

/** Tells [callback] once the work is done. */
interface Completion {
    fun onCompletion(callback: Any?)
}

/** A source of a future's outcome. */
interface FutureSource : Completion
