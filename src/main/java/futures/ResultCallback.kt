/*
 * Receives either a success value of type T or a failure's throwable.
 */
package futures

interface ResultCallback<T> {
    fun onSuccess(value: T)

    fun onFailure(error: Throwable)
}
