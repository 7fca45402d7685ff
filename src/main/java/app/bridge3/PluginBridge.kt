package app.bridge3

import inject.InstanceSource

/**
 * A scheduled timer ([cancelled] flag and its [future]) or, with a [source], a provider whose
 * [get] asks that source.
 */
class PluginBridge(@JvmField val cancelled: Any?, @JvmField val future: Any?, private val source: InstanceSource? = null) {
    fun get(): Any? = source?.get()
}
