package app.bridge3

import consent.CcpaStore
import inject.InstanceSource
import logging.Logger2
import storage.DeviceStorage

/**
 * A scheduled timer ([cancelled] flag and its [future]) or, with a [source], a provider whose
 * [get] asks that source; a MIRACL manager (its API, helper and user store in the three slots); or
 * the consent decisions' CCPA strategy ([ccpaStore], [deviceStorage], [logger]).
 */
class PluginBridge(@JvmField val cancelled: Any?, @JvmField val future: Any?, private val source: Any? = null) {
    lateinit var ccpaStore: CcpaStore
    lateinit var deviceStorage: DeviceStorage
    lateinit var logger: Logger2

    /** A capture graph provider made of three providers under the role [kind]. */
    @JvmField var third: Any? = null
    @JvmField var kind: Int = -1

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(first, second) {
        this.third = third
        this.kind = kind
    }

    constructor(ccpaStore: CcpaStore, deviceStorage: DeviceStorage, logger: Logger2) : this(null, null) {
        this.ccpaStore = ccpaStore
        this.deviceStorage = deviceStorage
        this.logger = logger
    }

    fun get(): Any? = (source as InstanceSource?)?.get()
}
