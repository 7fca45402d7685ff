/*
 * Checks MRZDocument.isValid on documents built directly and decoded from JSON, and that decoding
 * a SupportedDocument requires its properties list.
 */
package com.ixsafen.api.client.data

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DocumentDataTest {
    @Test
    fun mrzValidNeedsNumberBirthAndExpiry() {
        assertTrue(MRZDocument(documentNumber = "X1", dateOfBirth = "", dateOfExpire = "300101").isValid())
        // Number, birth date and names without an expiry date still make an invalid document.
        assertFalse(MRZDocument(documentNumber = "X1", dateOfBirth = "900101", name = "A", surname = "B").isValid())
        // The JSON has no documentNumber yet decodes, so that field has a default; the decoded
        // document still fails isValid.
        assertFalse(Json.decodeFromString(MRZDocument.serializer(), """{"dateOfBirth":"900101","dateOfExpire":"300101"}""").isValid())
    }

    @Test
    fun supportedDocumentDecoding() {
        val doc = Json.decodeFromString(SupportedDocument.serializer(), """{"issuer":"FRA","type":"passport","properties":["nfc"]}""")
        assertEquals(SupportedDocument("FRA", "passport", listOf(DocumentProperty("nfc"))), doc)
        // Without "properties", decoding throws instead of using a default.
        assertThrows(MissingFieldException::class.java) {
            Json.decodeFromString(SupportedDocument.serializer(), """{"issuer":"FRA","type":"passport"}""")
        }
    }
}
