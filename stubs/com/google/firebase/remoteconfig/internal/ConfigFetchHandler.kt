// Stand-in for Remote Config's fetch handler: no server; a fetch takes the values the app's Remote
// Config holds as the server's (fetchIfCacheExpired, with its custom headers) unless the last fetch is younger than
// the minimum fetch interval; server values already fetched or active bring no new fetched values.
// Its continuation records the fetch time and status (recordFetch).
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date

class ConfigFetchHandler(private val config: FirebaseRemoteConfig) {
    var lastFetchTime: Date? = null
        private set
    var lastFetchStatus = FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
        private set
    val fetchHeaders = ArrayList<Map<*, *>>()

    /** A fetch's time follows the last one's, even within the same millisecond. */
    fun nextFetchTime() = Date(maxOf(System.currentTimeMillis(), (lastFetchTime?.time ?: 0L) + 1))

    companion object {
        @JvmStatic
        fun recordFetch(handler: ConfigFetchHandler, time: Date, fetch: Task<*>): Task<Any?> {
            if (!fetch.isSuccessful) {
                handler.lastFetchStatus = FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE
                return Tasks.forException(fetch.exception ?: Exception("Fetch failed"))
            }
            handler.lastFetchTime = time
            handler.lastFetchStatus = FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS
            return Tasks.forResult(fetch.result)
        }

        /** [cached] holds the fetched values not yet activated; they stay the answer while the cache is fresh. */
        @JvmStatic
        fun fetchIfCacheExpired(handler: ConfigFetchHandler, headers: HashMap<*, *>, cached: Task<*>): Task<Any?> {
            val last = handler.lastFetchTime
            val now = handler.nextFetchTime()
            val interval = handler.config.info.configSettings.minimumFetchIntervalInSeconds
            if (cached.isSuccessful && last != null && now.time - last.time < interval * 1000) return Tasks.forResult(cached.result)
            handler.fetchHeaders.add(HashMap(headers))
            val server = synchronized(handler.config) { HashMap(handler.config.serverValues) }
            val latest = cached.result as ConfigContainer?
            val fetched = if (server == (latest ?: handler.config.active)?.configs) latest else ConfigContainer(server, now)
            @Suppress("UNCHECKED_CAST")
            return app.callbacks.CallbackDispatcher(handler, now, 23).then(Tasks.forResult<Any?>(fetched)) as Task<Any?>
        }
    }
}
