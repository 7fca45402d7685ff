package app.bridge2

import app.rpc.SyncContext
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.util.logging.Logger

/** A DNS lookup of [host]:[port]; [resolver] may answer with a proxy address instead. */
class DnsResolution(
    @JvmField val host: String,
    @JvmField val port: Int,
    @JvmField val resolver: ProxyResolver,
    @JvmField val syncContext: SyncContext,
) {
    fun interface ProxyResolver {
        fun resolve(address: InetSocketAddress): SocketAddress?
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(DnsResolution::class.java.name)
    }
}
