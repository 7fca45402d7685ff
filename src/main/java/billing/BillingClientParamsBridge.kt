/*
 * For clients whose queryPurchasesAsync takes a params object: the params class, its builder and
 * the builder's methods are resolved by reflection at construction. queryMethod is overridden to
 * that signature, and queries are dispatched with a different task kind. The superclass's lookups
 * run first, so a missing base class fails before these.
 */
package billing

import app.dispatch.DispatchTask
import java.lang.reflect.Method

/** A Play Billing client from version 5: purchases are queried with QueryPurchasesParams. */
class BillingClientParamsBridge(client: Any?) : BillingClientBridge(client) {
    @JvmField
    val paramsClass: Class<*> = Class.forName("com.android.billingclient.api.QueryPurchasesParams")
    @JvmField
    val paramsBuilderClass: Class<*> = Class.forName("com.android.billingclient.api.QueryPurchasesParams\$Builder")
    @JvmField
    val newBuilderMethod: Method = paramsClass.getMethod("newBuilder")
    @JvmField
    val setProductTypeMethod: Method = paramsBuilderClass.getMethod("setProductType", String::class.java)
    @JvmField
    val buildMethod: Method = paramsBuilderClass.getMethod("build")
    /**
     * Same method name as the superclass, matched against the params-based parameter list.
     */
    override val queryMethod: Method
        get() = clientClass.getMethod("queryPurchasesAsync", paramsClass, listenerClass)

    override fun queryPurchases(type: ProductType, onDone: Runnable) = DispatchTask(this, 5, type, onDone).run()
}
