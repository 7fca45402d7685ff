package billing

import java.lang.reflect.Method

object ReflectionUtils {
    /** Calls [method] of [cls] on [receiver] (null for a static method). */
    @JvmStatic
    fun invokeMethod(cls: Class<*>, receiver: Any?, method: Method, vararg args: Any?): Any? =
        method.invoke(cls.cast(receiver), *args)
}
