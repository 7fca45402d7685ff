/*
 * Reaches the billing library by reflection, so it has no compile-time dependency on it.
 * Class.forName throws ClassNotFoundException at construction when the library is absent.
 * purchases starts empty, and queryPurchases runs its task synchronously on the calling thread.
 */
package billing

import app.dispatch.DispatchTask
import java.lang.reflect.Method

/** A Play Billing client before version 5: purchases are queried by type name. */
open class BillingClientBridge(client: Any?) : BillingClientWrapper {
    @JvmField
    val clientClass: Class<*> = Class.forName("com.android.billingclient.api.BillingClient")
    @JvmField
    val listenerClass: Class<*> = Class.forName("com.android.billingclient.api.PurchasesResponseListener")
    @JvmField
    val billingClient: Any? = client
    /**
     * Looked up on each access; getMethod throws NoSuchMethodException when the client lacks this
     * signature.
     */
    open val queryMethod: Method
        get() = clientClass.getMethod("queryPurchasesAsync", String::class.java, listenerClass)

    override val purchases: MutableMap<String, MutableList<String>> = LinkedHashMap()

    override fun queryPurchases(type: ProductType, onDone: Runnable) = DispatchTask(this, 4, type, onDone).run()
}
