// Stand-in for the Usercentrics SDK's DataTransferObject: the consents sent for storing.
package com.usercentrics.sdk.v2.consent.data

class DataTransferObject(val settingsId: String, val services: List<*>, val action: Enum<*>, val source: Enum<*>) {
    companion object {
        fun create(settings: Any, settingsId: String, services: List<*>, action: Enum<*>, source: Enum<*>, timestamp: Long?) =
            DataTransferObject(settingsId, services, action, source)
    }
}
