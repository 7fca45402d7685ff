// Stand-in for the Usercentrics SDK's stored TCF data: the TC string and the vendors' stored legal bases (JSON, c).
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.Serializable

@Serializable
data class StorageTCF(val tcString: String = "", val c: String? = null) {
    val a_2: String get() = tcString
}
