package resultdispatch

/** What the graph's context-and-config provider builds: the host app's token store. */
typealias ResultDispatcher = biometric.ExternalTokenRepository
