package app.bridge2

import app.callbacks.StateGraph
import app.rpc.AddressGroup
import app.rpc.Status
import app.rpc.SyncContext
import java.net.InetAddress
import java.net.UnknownHostException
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

    /** Set while a lookup runs; cleared in the sync context once it is done. */
    @JvmField
    var resolving = false

    /** Looks [host] up: (error, address groups, service config). */
    fun resolveAddresses(): StateGraph = try {
        val addresses = InetAddress.getAllByName(host).map { InetSocketAddress(it, port) as SocketAddress }
        StateGraph(null, listOf(AddressGroup(addresses)), null)
    } catch (e: UnknownHostException) {
        StateGraph(Status.UNAVAILABLE.withDescription("Unable to resolve host $host").withCause(e), null, null)
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger(DnsResolution::class.java.name)
    }
}
