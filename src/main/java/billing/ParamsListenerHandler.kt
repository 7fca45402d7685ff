package billing

/** [PurchaseListenerHandler] for the params query; [args] holds the ProductType and the Runnable to run. */
class ParamsListenerHandler(bridge: BillingClientParamsBridge, args: Array<Any?>) :
    PurchaseListenerHandler(bridge, args[0] as ProductType, args[1] as Runnable)
