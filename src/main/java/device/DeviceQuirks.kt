package device

import quirks.QuirkRegistry

object DeviceQuirks {
    /** The quirks of this device: none are known here. */
    @JvmField
    val QUIRKS = QuirkRegistry(emptyList())
}
