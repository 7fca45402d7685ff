// Stand-in for Remote Config's real-time client: no server; it keeps the connections it was
// given once their tasks succeed.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigRealtimeHttpClient {
    val connections = ArrayList<Any?>()

    companion object {
        /** After a connection attempt: a failed one is handed on as it is, a made one is kept. */
        @JvmStatic
        fun onConnection(client: ConfigRealtimeHttpClient, connection: Task<*>, done: Task<*>): Task<Any?> {
            if (!connection.isSuccessful) return Tasks.forException(connection.exception ?: Exception("Connection failed"))
            client.connections.add(connection.result)
            return Tasks.forResult(connection.result)
        }

        /** Both the connection and the installation token must have arrived before the stream starts. */
        @JvmStatic
        fun onConnectionAndToken(client: ConfigRealtimeHttpClient, connection: Task<*>, token: Task<*>, done: Task<*>): Task<Any?> {
            if (!token.isSuccessful) return Tasks.forException(token.exception ?: Exception("Installation token failed"))
            return onConnection(client, connection, done)
        }
    }
}
