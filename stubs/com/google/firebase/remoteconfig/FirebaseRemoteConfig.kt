// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, its values, settings, info, update
// listeners and custom signals): no fetch server; one instance per app keeps the values the server
// would hold (serverValues), which a fetch takes and an activate makes active over the defaults,
// and tells its update listeners which keys a published set of values changed (those values are
// fetched at once and wait for activate).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

open class FirebaseRemoteConfigException(message: String) : Exception(message)

class FirebaseRemoteConfigValue(private val value: String, val source: Int) {
    fun asString(): String = value

    fun asByteArray(): ByteArray = value.toByteArray()
}

class FirebaseRemoteConfigSettings private constructor(val fetchTimeoutInSeconds: Long, val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var fetchTimeout = 60L
        private var minimumFetchInterval = 12 * 60 * 60L

        fun setFetchTimeoutInSeconds(seconds: Long): Builder = apply { fetchTimeout = seconds }

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply { minimumFetchInterval = seconds }

        fun build() = FirebaseRemoteConfigSettings(fetchTimeout, minimumFetchInterval)
    }
}

/** [fetchTimeMillis] is -1 before the first successful fetch. */
class FirebaseRemoteConfigInfo(val configSettings: FirebaseRemoteConfigSettings, val fetchTimeMillis: Long, val lastFetchStatus: Int)

class CustomSignals private constructor(val values: Map<String, String?>) {
    class Builder {
        private val values = HashMap<String, String?>()

        fun put(key: String, value: String?): Builder = apply { values[key] = value }

        fun put(key: String, value: Long): Builder = apply { values[key] = value.toString() }

        fun put(key: String, value: Double): Builder = apply { values[key] = value.toString() }

        fun build() = CustomSignals(HashMap(values))
    }
}

class FirebaseRemoteConfig private constructor() {
    private val values = LinkedHashMap<String, String>()
    private val listeners = LinkedHashSet<ConfigUpdateListener>()
    private var defaults = mapOf<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched: ConfigContainer? = null
    internal var active: ConfigContainer? = null
        private set
    private val fetchHandler = ConfigFetchHandler(this)

    /** What the Remote Config server holds for this app; a fetch takes these. */
    val serverValues = LinkedHashMap<String, String>()

    /** Signals with a null value are removed, as in Remote Config. */
    val customSignals = HashMap<String, String>()

    /** The active values over the defaults. */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(this) {
            defaults.mapValues { FirebaseRemoteConfigValue(it.value, VALUE_SOURCE_DEFAULT) } +
                values.mapValues { FirebaseRemoteConfigValue(it.value, VALUE_SOURCE_REMOTE) }
        }

    val info: FirebaseRemoteConfigInfo
        get() = synchronized(this) {
            FirebaseRemoteConfigInfo(settings, fetchHandler.lastFetchTime?.time ?: -1L, fetchHandler.lastFetchStatus)
        }

    fun ensureInitialized(): Task<FirebaseRemoteConfigInfo> = Tasks.forResult(info)

    /** Replaces the defaults; byte arrays are read as UTF-8 text, other values by their text. */
    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void?> {
        val texts = defaults.mapValues { (_, value) -> if (value is ByteArray) String(value) else value.toString() }
        synchronized(this) { this.defaults = texts }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        synchronized(this) { this.settings = settings }
        return Tasks.forResult(null)
    }

    /** Fetches with the minimum interval of the settings; the fetched values wait for activate(). */
    fun fetch(): Task<Void?> {
        val cached = Tasks.forResult<Any?>(synchronized(this) { fetched })
        val fetch = app.callbacks.CallbackDispatcher(fetchHandler, HashMap<String, String>(), 24).then(cached) as Task<*>
        if (!fetch.isSuccessful) return Tasks.forException(fetch.exception!!)
        synchronized(this) { fetched = fetch.result as ConfigContainer? }
        return Tasks.forResult(null)
    }

    /** True when fetched values not yet active became active. */
    @Suppress("UNCHECKED_CAST")
    fun activate(): Task<Boolean> {
        val (fetchedValues, activeValues) = synchronized(this) { fetched to active }
        val both = Tasks.forResult<Any?>(null)
        return callbacks.CallbackDispatcher(this, 7, Tasks.forResult(fetchedValues), Tasks.forResult(activeValues)).then(both) as Task<Boolean>
    }

    fun fetchAndActivate(): Task<Boolean> {
        val fetch = fetch()
        return if (fetch.isSuccessful) activate() else Tasks.forException(fetch.exception!!)
    }

    /** The fetched values become the active ones and are no longer pending. */
    private fun activated(container: ConfigContainer) = synchronized(this) {
        active = container
        fetched = null
        values.clear()
        values.putAll(container.configs)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(this) { listeners.add(listener) }
        return ConfigUpdateListenerRegistration { synchronized(this) { listeners.remove(listener) } }
    }

    fun setCustomSignals(signals: CustomSignals): Task<Void?> {
        synchronized(this) {
            for ((key, value) in signals.values) {
                if (value == null) customSignals.remove(key) else customSignals[key] = value
            }
        }
        return Tasks.forResult(null)
    }

    /**
     * What the server's real-time update does: the server keeps [update], its values are fetched
     * (not activated), and listeners get the keys that differ from the newest values held.
     */
    fun publish(update: Map<String, String>) {
        val changed = synchronized(this) {
            val held = (fetched ?: active)?.configs.orEmpty()
            serverValues.putAll(update)
            val keys = (serverValues.keys + held.keys).filter { serverValues[it] != held[it] }.toSet()
            // The update's fetch records its time, so a later fetch is newer.
            if (keys.isNotEmpty()) fetchHandler.nextFetchTime().let { time ->
                fetched = ConfigContainer(HashMap(serverValues), time)
                ConfigFetchHandler.recordFetch(fetchHandler, time, Tasks.forResult(null))
            }
            keys
        }
        if (changed.isNotEmpty()) listeners().forEach { it.onUpdate(ConfigUpdate(changed)) }
    }

    /** What a failed real-time connection does: every listener gets [error]. */
    fun publishError(error: FirebaseRemoteConfigException) = listeners().forEach { it.onError(error) }

    private fun listeners() = synchronized(this) { listeners.toList() }

    companion object {
        /**
         * The step of activate() once the fetched and the active values are read: the fetched
         * values replace the active ones unless there are none or they are the active fetch.
         */
        @JvmStatic
        fun activateFetched(config: FirebaseRemoteConfig, fetched: Task<*>, active: Task<*>, both: Task<*>): Task<Boolean> {
            if (!fetched.isSuccessful || fetched.result == null) return Tasks.forResult(false)
            val fetchedValues = fetched.result as ConfigContainer
            val activeValues = if (active.isSuccessful) active.result as ConfigContainer? else null
            if (activeValues != null && fetchedValues.fetchTime == activeValues.fetchTime) return Tasks.forResult(false)
            config.activated(fetchedValues)
            return Tasks.forResult(true)
        }

        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1
        const val LAST_FETCH_STATUS_THROTTLED = 2

        private val instances = HashMap<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseRemoteConfig() } }
    }
}
