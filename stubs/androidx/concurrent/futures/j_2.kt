// Stand-in for androidx.concurrent's (obfuscated) future completer (j_2) and resolver (k_2): b()
// completes the future that the resolver was attached to.
package androidx.concurrent.futures

import com.google.common.util.concurrent.AbstractFuture

class j_2 : AbstractFuture<Any?>() {
    fun b(value: Any?): Boolean = set(value)
}

interface k_2 {
    fun j(completer: j_2): Any?
}
