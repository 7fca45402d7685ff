// Stand-in for the Usercentrics SDK's consent-service payloads: stored consents as the consents host returns them, and the data of a save (serializable).
package com.usercentrics.sdk.v2.consent.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** a_2 the controller id, b the settings id, c the time (ms), d the TC string, e its vendor data (JSON), f the services' statuses, g the AC string. */
@Serializable
class ConsentsDataDto(
    val a_2: String = "", val b: String = "", val c: Long = 0, val d: String? = null, val e: String? = null,
    val f: List<ConsentStatusDto> = emptyList(), val g: String? = null,
)

/** a_2 the template id, b the status. */
@Serializable
class ConsentStatusDto(val a_2: String, val b: Boolean)

/** a_2 the TC string, b the vendors as [id, consents, legitimate interests, special purposes]. */
@Serializable
class ConsentStringObjectDto(val a_2: String? = null, val b: List<List<JsonElement>> = emptyList())

/** A TC string with its vendors' stored legal bases. */
class ConsentStringObject(val string: String, val vendors: Map<Int, com.usercentrics.sdk.services.deviceStorage.models.StorageVendor>)

/** What a consents save sends: the consents and the TC string. */
class SaveConsentsData(val dataTransferObject: DataTransferObject, val consentString: String? = null)
