// Stand-in for the Usercentrics SDK's stored settings: the settings id and each service's stored consent.
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.Serializable

@Serializable
data class StorageSettings(val id: String = "", val services: List<StorageService> = emptyList())

@Serializable
data class StorageService(val id: String, val status: Boolean, val isEssential: Boolean)
