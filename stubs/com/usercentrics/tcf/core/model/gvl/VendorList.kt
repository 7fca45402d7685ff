// Stand-in for the Usercentrics SDK's GVL models: the vendor list, a vendor and a language's declarations (serializable).
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The GVL (keys as in the IAB's vendor-list JSON): c the list version, e the vendors by id, f purposes, g special
 * purposes, h features, i special features, j stacks, k data categories.
 */
@Serializable
class VendorList(
    @SerialName("vendorListVersion") @JvmField val c: Int? = null,
    @SerialName("vendors") @JvmField val e: Map<String, Vendor>? = null,
    @SerialName("purposes") @JvmField val f: Map<String, JsonElement>? = null,
    @SerialName("specialPurposes") @JvmField val g: Map<String, JsonElement>? = null,
    @SerialName("features") @JvmField val h: Map<String, JsonElement>? = null,
    @SerialName("specialFeatures") @JvmField val i: Map<String, JsonElement>? = null,
    @SerialName("stacks") @JvmField val j: Map<String, JsonElement>? = null,
    @SerialName("dataCategories") @JvmField val k: Map<String, JsonElement>? = null,
)

/** id, name; h the date it was deleted from the list, null while listed. */
@Serializable
class Vendor(
    @JvmField val id: Int, @JvmField val name: String = "", @SerialName("deletedDate") @JvmField val h: String? = null,
    val purposes: List<Int> = emptyList(), val legIntPurposes: List<Int> = emptyList(), val specialPurposes: List<Int> = emptyList(),
)

/** A language's GVL texts: a_2 special features, b features, c purposes, d special purposes, e data categories, f stacks. */
@Serializable
class Declarations(
    @SerialName("specialFeatures") @JvmField val a_2: Map<String, JsonElement>? = null,
    @SerialName("features") @JvmField val b: Map<String, JsonElement>? = null,
    @SerialName("purposes") @JvmField val c: Map<String, JsonElement>? = null,
    @SerialName("specialPurposes") @JvmField val d: Map<String, JsonElement>? = null,
    @SerialName("dataCategories") @JvmField val e: Map<String, JsonElement>? = null,
    @SerialName("stacks") @JvmField val f: Map<String, JsonElement>? = null,
)
