package futures

interface ResultCallback {
    fun onSuccess(o: Any?)
    fun onFailure(t: Throwable)
}
