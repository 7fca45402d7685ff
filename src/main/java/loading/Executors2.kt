package loading

/** Hears how loading the emoji font ended. */
interface Executors2 {
    fun onLoaded(fontUri: Any?)

    fun onFailed(error: Throwable?)
}
