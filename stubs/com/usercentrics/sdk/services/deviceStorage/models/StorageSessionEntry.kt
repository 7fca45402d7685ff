// Stands in for the consent SDK's stored-session model: a settings id and its session timestamp.
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.Serializable

@Serializable
data class StorageSessionEntry(val settingsId: String, val timestamp: Long)
