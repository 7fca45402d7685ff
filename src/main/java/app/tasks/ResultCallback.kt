package app.tasks

/** Receives a future's value or failure. */
interface ResultCallback<T> {
    fun onFailure(failure: Throwable)

    fun onSuccess(value: T)
}
