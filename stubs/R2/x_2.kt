// Stand-in for androidx.webkit's obfuscated holder of the WebView provider's settings converter (b).
package R2

class x_2(@JvmField val b: Any?) {
    companion object {
        /** No WebView provider here, so there is no converter. */
        @JvmField
        val a = x_2(null)
    }
}
