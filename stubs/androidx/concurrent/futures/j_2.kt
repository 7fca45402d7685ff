// Stand-in for androidx.concurrent.futures' obfuscated completer: b(value) sets the result.
package androidx.concurrent.futures

interface j_2 {
    fun b(value: Any?): Boolean
}
