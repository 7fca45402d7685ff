// Stand-in for androidx.webkit's obfuscated boundary helper: e makes a proxy of an interface over a handler.
package ka

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object a {
    @JvmStatic
    fun e(cls: Class<*>, handler: InvocationHandler?): Any? =
        handler?.let { Proxy.newProxyInstance(cls.classLoader, arrayOf(cls), it) }
}
