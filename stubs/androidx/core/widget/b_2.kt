// Stand-in for an obfuscated Runnable of androidx.core.widget; kind 8 cancels its future with
// interruption.
package androidx.core.widget

import java.util.concurrent.Future

class b_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 8) (target as Future<*>).cancel(true)
    }
}
