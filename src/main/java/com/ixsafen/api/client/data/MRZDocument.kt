/*
 * Holds identity-document fields as nullable strings, so kotlinx.serialization decodes partial
 * input and sets each absent field to null.
 */
package com.ixsafen.api.client.data

import kotlinx.serialization.Serializable

@Serializable
data class MRZDocument(
    val documentType: String? = null,
    val countryCode: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val documentNumber: String? = null,
    val nationality: String? = null,
    val dateOfBirth: String? = null,
    val dateOfIssue: String? = null,
    val dateOfExpire: String? = null,
    val sex: String? = null
) {
    /**
     * Only these three fields are checked, so a record with no name, sex or country still counts
     * as valid.
     */
    fun isValid(): Boolean =
        documentNumber != null && dateOfBirth != null && dateOfExpire != null
}
