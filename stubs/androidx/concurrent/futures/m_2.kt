// Stand-in for androidx.concurrent.futures' obfuscated future: cancel(mayInterrupt).
package androidx.concurrent.futures

interface m_2 {
    fun cancel(mayInterruptIfRunning: Boolean): Boolean
}
