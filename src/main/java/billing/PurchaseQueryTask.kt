package billing

import android.content.Context

/** Runs once a purchase query is answered; kind 1 logs the subscriptions found. */
class PurchaseQueryTask(
    private val version: BillingClientVersion,
    private val context: Context,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind == 1) PurchaseAutoLogger.logPurchases(context, version)
    }
}
