package app.rpc

import java.net.SocketAddress

/** Addresses that stand for one server, tried in order. */
class AddressGroup(@JvmField val addresses: List<SocketAddress>) {
    constructor(address: SocketAddress) : this(listOf(address))

    override fun toString() = addresses.toString()
}
