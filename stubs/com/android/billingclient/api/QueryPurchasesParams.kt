// Stand-in for Play Billing's QueryPurchasesParams and its builder.
package com.android.billingclient.api

class QueryPurchasesParams private constructor(val productType: String?) {
    class Builder {
        private var productType: String? = null

        fun setProductType(productType: String): Builder = apply { this.productType = productType }

        /**
         * With no product type set, this stub builds params with a null type, unlike Play Billing,
         * which throws.
         */
        fun build(): QueryPurchasesParams = QueryPurchasesParams(productType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
