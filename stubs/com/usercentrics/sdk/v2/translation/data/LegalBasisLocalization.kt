// Stand-in for the Usercentrics SDK's LegalBasisLocalization: legal-basis texts.
package com.usercentrics.sdk.v2.translation.data

/** a_2 the labels; b the data-processing texts keyed by processor id. */
@kotlinx.serialization.Serializable
class LegalBasisLocalization(
    @JvmField val a_2: LegalBasisLabels = LegalBasisLabels(),
    @JvmField val b: Map<String, String>? = null,
)

/** f the controller id's title; d the vendors-outside-EU text, a_2 and b the cookie-information texts. */
@kotlinx.serialization.Serializable
class LegalBasisLabels(@JvmField val f: String = "", @JvmField val d: String = "", @JvmField val a_2: String = "", @JvmField val b: String = "")
