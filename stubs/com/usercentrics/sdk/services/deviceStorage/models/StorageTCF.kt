// Stand-in for the Usercentrics SDK's stored TCF data: the TC string.
package com.usercentrics.sdk.services.deviceStorage.models

import kotlinx.serialization.Serializable

@Serializable
data class StorageTCF(val tcString: String = "")
