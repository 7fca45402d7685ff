// Stand-in for the future callback of package F (onSuccess / onFailure).
package F

interface FutureCallback {
    fun onSuccess(o: Any?)
    fun onFailure(e: Throwable)
}
