// Stand-in for the Usercentrics SDK's LegalBasisLocalization: legal-basis texts.
package com.usercentrics.sdk.v2.translation.data

import kotlinx.serialization.SerialName

/** The labels; the data-processing texts keyed by processor id. JSON keys are the shipped field names. */
@kotlinx.serialization.Serializable
class LegalBasisLocalization(
    @SerialName("a_2") @JvmField val labels: LegalBasisLabels = LegalBasisLabels(),
    @SerialName("b") @JvmField val data: Map<String, String>? = null,
)

/** The controller id's title; d the vendors-outside-EU text, a_2 and b the cookie-information texts. */
@kotlinx.serialization.Serializable
class LegalBasisLabels(@SerialName("f") @JvmField val controllerIdTitle: String = "", @JvmField val d: String = "", @JvmField val a_2: String = "", @JvmField val b: String = "")
