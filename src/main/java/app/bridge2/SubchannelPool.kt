package app.bridge2

import app.rpc.ConnectivityState
import app.rpc.StateInfo
import app.rpc.SyncContext
import java.net.SocketAddress
import java.util.concurrent.ScheduledExecutorService

/**
 * A subchannel: connects to one address of its groups at a time through transports that
 * [transportFactory] makes, and reports its state changes to [stateListener].
 */
class SubchannelPool(
    @JvmField var addressGroups: List<*>,
    @JvmField val syncContext: SyncContext,
    @JvmField val scheduler: ScheduledExecutorService,
    private val transportFactory: (SocketAddress) -> ManagedTransport,
    private val stateListener: (StateInfo) -> Unit,
) {
    /** The position in the address groups: group [groupIndex], address [addressIndex] in it. */
    class AddressIndex(@JvmField var groups: List<*>) {
        @JvmField
        var groupIndex = 0

        @JvmField
        var addressIndex = 0

        fun reset() {
            groupIndex = 0
            addressIndex = 0
        }

        val current: SocketAddress
            get() = (groups[groupIndex] as app.rpc.AddressGroup).addresses[addressIndex]
    }

    @JvmField
    val addressIterator = AddressIndex(addressGroups)

    @JvmField
    var stateInfo = StateInfo(ConnectivityState.IDLE)

    @JvmField
    var activeTransport: ManagedTransport? = null

    @JvmField
    var pendingTransport: ManagedTransport? = null

    /** A transport dropped by an address change, shut down when [shutdownTask] runs. */
    @JvmField
    var shutdownTransport: ManagedTransport? = null

    @JvmField
    var shutdownTask: SyncContext.ScheduledHandle? = null

    @JvmField
    val transports = ArrayList<ManagedTransport>()

    fun gotoState(newState: StateInfo) {
        if (stateInfo != newState) {
            stateInfo = newState
            stateListener(newState)
        }
    }

    companion object {
        @JvmStatic
        fun setState(pool: SubchannelPool, state: ConnectivityState) = pool.gotoState(StateInfo(state))

        /** Opens a transport to the current address; it is pending until it is ready. */
        @JvmStatic
        fun startNewTransport(pool: SubchannelPool) {
            val transport = pool.transportFactory(pool.addressIterator.current)
            pool.transports.add(transport)
            pool.pendingTransport = transport
        }
    }
}
