package callbacks

/** Hears when a loader wants to go on loading. */
interface LoadingCallback {
    fun onContinueLoadingRequested(source: ContinuousLoader)
}
