/*
 * Round-trips the registration request and confirmation bodies through their serializers. The test
 * pins the JSON key names and order and checks that a null accessId is written as null. It also
 * checks that a body with a required key missing throws MissingFieldException.
 */
package registration

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RegistrationSerializersTest {
    @Test
    fun verificationRequestKeepsItsFieldNamesAndNulls() {
        val body = VerificationRequestBody("p", "alice", "Pixel", null, "m1")
        val text = Json.encodeToString(VerificationRequestBodySerializer, body)
        // accessId is written as an explicit null rather than left out, and the keys follow
        // constructor order.
        assertEquals("""{"projectId":"p","userId":"alice","deviceName":"Pixel","accessId":null,"mpinId":"m1"}""", text)
        assertEquals(body, Json.decodeFromString(VerificationRequestBodySerializer, text))
        assertThrows(MissingFieldException::class.java) {
            // Only deviceName is absent here; the null accessId and mpinId are present, so the
            // failure comes from deviceName alone.
            Json.decodeFromString(VerificationRequestBodySerializer, """{"projectId":"p","userId":"a","accessId":null,"mpinId":null}""")
        }
    }

    @Test
    fun confirmationResponseNeedsEveryField() {
        val response = ConfirmationResponse("p", "token", null)
        assertEquals(response, Json.decodeFromString(ConfirmationResponseSerializer,
            Json.encodeToString(ConfirmationResponseSerializer, response)))
        assertThrows(MissingFieldException::class.java) {
            // Only two of the three fields are given, and decoding must fail rather than fill the
            // third with a default.
            Json.decodeFromString(ConfirmationResponseSerializer, """{"projectId":"p","accessId":"a"}""")
        }
    }
}
