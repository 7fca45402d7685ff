package loading

/** Hears how loading the emoji font ended. */
interface FontLoadCallback {
    fun onLoaded(fontUri: Any?)

    fun onFailed(error: Throwable?)
}
