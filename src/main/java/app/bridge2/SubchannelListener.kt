package app.bridge2

/** Hears about one [transport] of [owner]. */
class SubchannelListener(@JvmField val owner: SubchannelPool, @JvmField val transport: ManagedTransport)
