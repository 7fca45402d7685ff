package app.bridge2

import app.rpc.ConnectivityState
import app.rpc.LogLevel

/** Kind 0 reconnects [pool] after its backoff; kind 2 reports that the shut-down pool has ended. */
class ConnectTask(@JvmField val pool: SubchannelPool, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                pool.reconnectTask = null
                pool.channelLogger.logFormatted(LogLevel.INFO, "CONNECTING after backoff")
                SubchannelPool.setState(pool, ConnectivityState.CONNECTING)
                SubchannelPool.startNewTransport(pool)
            }
            2 -> pool.onTerminated?.run()
        }
    }
}
