// Stand-in for an obfuscated executor helper of package L3: o() is the direct executor.
package L3

import java.util.concurrent.Executor

object h_2 {
    @JvmStatic
    fun o(): Executor = Executor { it.run() }
}
