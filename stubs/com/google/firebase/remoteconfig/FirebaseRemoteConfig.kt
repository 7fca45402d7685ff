// Stand-in for Firebase Remote Config (FirebaseRemoteConfig, its values, update listeners and
// custom signals): no fetch server; one instance per app keeps the values and signals it is given
// and tells its update listeners which keys a published set of values changed.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigContainer

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

open class FirebaseRemoteConfigException(message: String) : Exception(message)

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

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

    /** Signals with a null value are removed, as in Remote Config. */
    val customSignals = HashMap<String, String>()

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(this) { values.mapValues { FirebaseRemoteConfigValue(it.value) } }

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

    /** What the server's real-time update does: keeps [update] and tells listeners the changed keys. */
    fun publish(update: Map<String, String>) {
        val changed = synchronized(this) {
            update.filter { values[it.key] != it.value }.keys.also { values.putAll(update) }
        }
        if (changed.isNotEmpty()) listeners().forEach { it.onUpdate(ConfigUpdate(changed)) }
    }

    /** What a failed real-time connection does: every listener gets [error]. */
    fun publishError(error: FirebaseRemoteConfigException) = listeners().forEach { it.onError(error) }

    private fun listeners() = synchronized(this) { listeners.toList() }

    companion object {
        /**
         * The step of activate() once the fetched and the active values are read: the fetched
         * values replace the active ones unless there are none or they are not newer.
         */
        @JvmStatic
        fun i(config: FirebaseRemoteConfig, fetched: Task<*>, active: Task<*>, both: Task<*>): Task<Boolean> {
            if (!fetched.isSuccessful || fetched.result == null) return Tasks.forResult(false)
            val fetchedValues = fetched.result as ConfigContainer
            val activeValues = if (active.isSuccessful) active.result as ConfigContainer? else null
            if (activeValues != null && !fetchedValues.fetchTime.after(activeValues.fetchTime)) return Tasks.forResult(false)
            config.publish(fetchedValues.configs)
            return Tasks.forResult(true)
        }

        private val instances = HashMap<String, FirebaseRemoteConfig>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseRemoteConfig() } }
    }
}
