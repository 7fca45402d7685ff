package emitters

/** Receives a detector's one result or its error. */
interface ResultEmitter {
    fun onSuccess(value: Any?)

    fun onError(error: Throwable)
}
