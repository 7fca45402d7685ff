package inject

/** A provider, as the graph's providers are all [InstanceSource]s. */
typealias ValueProvider = InstanceSource
