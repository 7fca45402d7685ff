// Stand-in for the Usercentrics SDK's GVL models: the vendor list, a vendor and a language's declarations (serializable).
package com.usercentrics.tcf.core.model.gvl

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** c the list version, e the vendors by id, f purposes, g special purposes, h features, i special features, j stacks, k data categories. */
@Serializable
class VendorList(
    @JvmField val c: Int? = null,
    @JvmField val e: Map<String, Vendor>? = null,
    @JvmField val f: Map<String, JsonElement>? = null,
    @JvmField val g: Map<String, JsonElement>? = null,
    @JvmField val h: Map<String, JsonElement>? = null,
    @JvmField val i: Map<String, JsonElement>? = null,
    @JvmField val j: Map<String, JsonElement>? = null,
    @JvmField val k: Map<String, JsonElement>? = null,
)

/** id, name; h the date it was deleted from the list, null while listed. */
@Serializable
class Vendor(@JvmField val id: Int, @JvmField val name: String = "", @JvmField val h: String? = null)

/** A language's texts: a_2 special features, b features, c purposes, d special purposes, e data categories, f stacks. */
@Serializable
class Declarations(
    @JvmField val a_2: Map<String, JsonElement>? = null,
    @JvmField val b: Map<String, JsonElement>? = null,
    @JvmField val c: Map<String, JsonElement>? = null,
    @JvmField val d: Map<String, JsonElement>? = null,
    @JvmField val e: Map<String, JsonElement>? = null,
    @JvmField val f: Map<String, JsonElement>? = null,
)
