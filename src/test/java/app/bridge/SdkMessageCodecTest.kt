/*
 * Round-trips app records and enums through SdkMessageCodec and checks how the decoder treats an
 * enum raw value that matches no entry. equals on the records decides the first test, so every
 * field must survive encoding, including nested records and a list that mixes enum types.
 */
package app.bridge

import app.auth.ActivationError
import app.auth.AuthenticationSessionRecord
import app.auth.CodeType
import app.auth.DeliveryMethod
import app.auth.EmailVerificationRecord
import app.auth.SessionRequestError
import app.auth.SignatureRecord
import app.auth.RegisteredUserRecord
import app.auth.TemplateType
import app.auth.SigningResultRecord
import org.junit.Assert.assertEquals
import org.junit.Test

class SdkMessageCodecTest {
    private val codec = SdkMessageCodec(4)

    /**
     * Encodes and decodes in one step, handing the ByteBuffer from encodeMessage straight to the
     * decoder.
     */
    private fun roundTrip(value: Any?): Any? = codec.decodeMessage(codec.encodeMessage(value))

    @Test
    fun recordsAndEnumsComeBackAsWritten() {
        val config = AuthenticationSessionRecord("u", "p", "name", "logo", 4L, TemplateType.STANDARD_EMAIL, "url", "text", "label",
            true, false, CodeType.ALPHANUMERIC, "access")
        val user = RegisteredUserRecord("alice", "project", 6L, true, "hash")
        val signed = SigningResultRecord(SignatureRecord("m", "u", "v", "pk", "d", "h"), 1700000000L)
        val sent = EmailVerificationRecord(30L, DeliveryMethod.LINK)
        val errors = listOf(ActivationError.INVALID_PIN, SessionRequestError.REQUEST_BACKOFF)
        // All values travel in one list to show that mixed types keep their order.
        assertEquals(listOf(config, user, signed, sent, errors), roundTrip(listOf(config, user, signed, sent, errors)))
    }

    @Test
    fun anUnknownRawValueReadsAsNull() {
        val message = codec.encodeMessage(ActivationError.EMPTY_USER_ID)!!
        // Tag 138, the Int tag, then the four bytes of the raw value.
        message.put(message.limit() - 4, 99)
        assertEquals(null, codec.decodeMessage(message))
    }
}
