package billing

import android.content.Context
import android.util.Log
import app.dispatch.DispatchTask
import kotlin.jvm.internal.Ref

/** Logs the subscriptions the store knows of. */
object PurchaseAutoLogger {
    @JvmField
    var wrapper: BillingClientWrapper? = null

    /** Queries the subscriptions through [client], then logs them. */
    @JvmStatic
    fun start(context: Context, version: BillingClientVersion, client: BillingClientWrapper) {
        wrapper = client
        val holder = Ref.ObjectRef<BillingClientWrapper>()
        holder.element = client
        DispatchTask(holder, 3, version, context).run()
    }

    @JvmStatic
    fun logPurchases(context: Context, version: BillingClientVersion) {
        val subs = wrapper?.purchases?.get(ProductType.SUBS.typeName()).orEmpty()
        Log.d("PurchaseAutoLogger", context.packageName + " " + version + ": " + subs.size + " subscriptions")
        for (json in subs) Log.d("PurchaseAutoLogger", json)
    }
}
