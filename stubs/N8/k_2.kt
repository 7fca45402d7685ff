// Stand-in for an obfuscated success callback of package N8.
package N8

fun interface k_2 {
    fun onSuccess(value: Any?)
}
