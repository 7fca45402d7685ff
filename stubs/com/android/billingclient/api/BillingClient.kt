// Stand-in for Play Billing's BillingClient: no Play store; every query answers OK with no purchases (an unpaid store).
package com.android.billingclient.api

class BillingClient {
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(0), emptyList())
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(0), emptyList())
    }
}
