package common

/** A provider, as the graph's providers are all [inject.InstanceSource]s. */
typealias LazyProvider = inject.InstanceSource
