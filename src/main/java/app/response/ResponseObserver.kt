/*
 * Callback told of a response's failure as a Throwable.
 */
package app.response

fun interface ResponseObserver {
    fun onError(error: Throwable)
}
