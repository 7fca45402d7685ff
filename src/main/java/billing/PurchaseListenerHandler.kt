package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Takes the store's purchases answer: keeps each purchase's JSON under [type], then runs [onDone]. */
open class PurchaseListenerHandler(
    private val bridge: BillingClientWrapper,
    private val type: ProductType,
    private val onDone: Runnable
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> toString()
            }
        }
        if (method.name == "onQueryPurchasesResponse") {
            val found = (bridge.purchases as MutableMap<String, MutableList<String>>).getOrPut(type.typeName()) { ArrayList() }
            for (purchase in args?.get(1) as List<*>) {
                found.add(purchase!!.javaClass.getMethod("getOriginalJson").invoke(purchase) as String)
            }
            onDone.run()
        }
        return null
    }
}
