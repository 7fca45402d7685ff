// Stand-in for Remote Config's fetch handler: no server; the continuations of a fetch record its
// time (c) and its custom headers (d) and hand the fetched values on.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

class ConfigFetchHandler {
    var lastFetchTime: Date? = null
        private set
    val fetchHeaders = ArrayList<Map<*, *>>()

    companion object {
        @JvmStatic
        fun c(handler: ConfigFetchHandler, time: Date, fetch: Task<*>): Task<Any?> {
            if (!fetch.isSuccessful) return Tasks.forException(fetch.exception ?: Exception("Fetch failed"))
            handler.lastFetchTime = time
            return Tasks.forResult(fetch.result)
        }

        @JvmStatic
        fun d(handler: ConfigFetchHandler, headers: HashMap<*, *>, fetch: Task<*>): Task<Any?> {
            handler.fetchHeaders.add(HashMap(headers))
            return c(handler, Date(), fetch)
        }
    }
}
