// Stand-in for an obfuscated exceptions helper: y rethrows errors that must not be caught.
package C6

import io.reactivex.rxjava3.exceptions.Exceptions

object a {
    @JvmStatic
    fun y(t: Throwable) = Exceptions.throwIfFatal(t)
}
