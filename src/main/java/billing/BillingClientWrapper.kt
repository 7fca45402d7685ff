package billing

/** A billing client reached by reflection. */
interface BillingClientWrapper {
    /** The purchase JSONs found, by product type name. */
    val purchases: Map<String, List<String>>

    /** Queries the purchases of [type] and runs [onDone] once the store answered. */
    fun queryPurchases(type: ProductType, onDone: Runnable)
}
