// Stand-in for the obfuscated future callback F.c_2 (onSuccess / onFailure).
package F

interface c_2 {
    fun onSuccess(o: Any?)
    fun onFailure(e: Throwable)
}
