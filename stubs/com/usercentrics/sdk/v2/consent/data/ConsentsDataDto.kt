// Stand-in for the Usercentrics SDK's consent-service payloads: stored consents as the consents host returns them, and the data of a save (serializable).
package com.usercentrics.sdk.v2.consent.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The controller id, the settings id, the time (ms), the TC string, its vendor data (JSON), the services' statuses, the AC string. */
@Serializable
class ConsentsDataDto(
    @SerialName("a_2") val controllerId: String = "", @SerialName("b") val settingsId: String = "", @SerialName("c") val timestampInMillis: Long = 0,
    @SerialName("d") val tcString: String? = null, @SerialName("e") val consentStringObject: String? = null,
    @SerialName("f") val consents: List<ConsentStatusDto> = emptyList(), @SerialName("g") val acString: String? = null,
)

/** The template id and the status. */
@Serializable
class ConsentStatusDto(@SerialName("a_2") val templateId: String, @SerialName("b") val status: Boolean)

/** The TC string and the vendors as [id, consents, legitimate interests, special purposes]. */
@Serializable
class ConsentStringObjectDto(@SerialName("a_2") val string: String? = null, @SerialName("b") val vendors: List<List<JsonElement>> = emptyList())

/** A TC string with its vendors' stored legal bases. */
class ConsentStringObject(val string: String, val vendors: Map<Int, com.usercentrics.sdk.services.deviceStorage.models.StorageVendor>)

/** What a consents save sends: the consents and the TC string. */
class SaveConsentsData(val dataTransferObject: DataTransferObject, val consentString: String? = null)
