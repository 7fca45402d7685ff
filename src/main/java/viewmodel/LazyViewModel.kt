package viewmodel

import kotlin.reflect.KClass

/** A fragment's view model of [viewModelClass], made on first use from the store, factory and extras producers. */
class LazyViewModel(
    val viewModelClass: KClass<*>,
    val storeProducer: () -> Any?,
    val factoryProducer: (() -> Any?)?,
    val extrasProducer: () -> Any?,
)
