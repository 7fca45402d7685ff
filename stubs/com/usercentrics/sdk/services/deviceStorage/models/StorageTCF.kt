// Stand-in for the Usercentrics SDK's stored TCF data: the TC string and the vendors' stored legal bases (JSON).
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StorageTCF(val tcString: String = "", @SerialName("c") val vendors: String? = null)
