// Stand-in for the Usercentrics SDK's GVL models: the vendor list, a vendor and a language's declarations (serializable).
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The GVL (keys as in the IAB's vendor-list JSON): the list version, the vendors by id, purposes, special
 * purposes, features, special features, stacks, data categories.
 */
@Serializable
class VendorList(
    @SerialName("vendorListVersion") @JvmField val vendorListVersion: Int? = null,
    @SerialName("vendors") @JvmField val vendors: Map<String, Vendor>? = null,
    @SerialName("purposes") @JvmField val purposes: Map<String, JsonElement>? = null,
    @SerialName("specialPurposes") @JvmField val specialPurposes: Map<String, JsonElement>? = null,
    @SerialName("features") @JvmField val features: Map<String, JsonElement>? = null,
    @SerialName("specialFeatures") @JvmField val specialFeatures: Map<String, JsonElement>? = null,
    @SerialName("stacks") @JvmField val stacks: Map<String, JsonElement>? = null,
    @SerialName("dataCategories") @JvmField val dataCategories: Map<String, JsonElement>? = null,
)

/** id, name; the date it was deleted from the list, null while listed. */
@Serializable
class Vendor(
    @JvmField val id: Int, @JvmField val name: String = "", @SerialName("deletedDate") @JvmField val deletedDate: String? = null,
    val purposes: List<Int> = emptyList(), val legIntPurposes: List<Int> = emptyList(), val specialPurposes: List<Int> = emptyList(),
)

/** A language's GVL texts: special features, features, purposes, special purposes, data categories, stacks. */
@Serializable
class Declarations(
    @SerialName("specialFeatures") @JvmField val specialFeatures: Map<String, JsonElement>? = null,
    @SerialName("features") @JvmField val features: Map<String, JsonElement>? = null,
    @SerialName("purposes") @JvmField val purposes: Map<String, JsonElement>? = null,
    @SerialName("specialPurposes") @JvmField val specialPurposes: Map<String, JsonElement>? = null,
    @SerialName("dataCategories") @JvmField val dataCategories: Map<String, JsonElement>? = null,
    @SerialName("stacks") @JvmField val stacks: Map<String, JsonElement>? = null,
)
