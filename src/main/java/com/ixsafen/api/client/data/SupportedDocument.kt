/*
 * Pairs an issuer country and document type with its properties; no field has a default, so
 * decoding fails if any of the three keys is missing.
 */
package com.ixsafen.api.client.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportedDocument(
    @SerialName("issuer") val issuerCountry: String,
    @SerialName("type") val docType: String,
    @SerialName("properties") val properties: List<DocumentProperty>
)
