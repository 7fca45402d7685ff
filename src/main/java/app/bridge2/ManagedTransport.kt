package app.bridge2

import app.rpc.Status

/** A transport that can be shut down gracefully or at once. */
interface ManagedTransport {
    fun shutdown(status: Status)

    fun shutdownNow(status: Status)
}
