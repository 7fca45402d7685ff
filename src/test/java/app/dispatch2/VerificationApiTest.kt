/*
 * Tests that refusals from the verification endpoints of a LocalTrustServer reach Dart with the
 * right exception codes. Each helper runs one blocking API call and hands the outcome to a
 * ResultDispatcher of kind 2 or 13; replyOf captures what reaches Dart. Element 2 of that captured
 * reply holds the error details map. The server is stopped after each test.
 */
package app.dispatch2

import app.auth.ResultDispatcher
import app.auth.SessionRequestError
import app.auth.ActivationTokenErrorRecord
import app.auth.VerificationError
import app.auth.replyOf
import app.bridge.ResultHandler
import app.settings.ApiSettings
import httpexec.HttpRequestExecutor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trustserver.LocalTrustServer

/** The verification calls' refusals against the platform stand-in, answered to Dart as the dispatcher kinds 2 and 13 give them (the flow itself: TrustHostPluginTest). */
@RunWith(RobolectricTestRunner::class)
class VerificationApiTest {
    private val server = LocalTrustServer()
    /**
     * The executor is wrapped with a null suffix, and both of its timeouts are 5000.
     */
    private val api = VerificationApi(TaggedDelegate(HttpRequestExecutor(5000, 5000), null), ApiSettings(server.url))

    @After
    fun stop() = server.stop()

    private fun email(userId: String) = replyOf { reply ->
        val outcome = runBlocking { api.sendVerificationEmail("p1", userId, "Pixel", "a1", null) }
        // The email helper uses app.auth.ResultHandler, while the token helper below uses the
        // imported app.bridge.ResultHandler; the two are distinct classes.
        ResultDispatcher(app.auth.ResultHandler(reply, 0), 2).onResult(outcome)
    }

    private fun token(userId: String, code: String) = replyOf { reply ->
        ResultDispatcher(ResultHandler(reply, 28), 13).onResult(runBlocking { api.getActivationToken(userId, code) })
    }

    @Test
    fun refusalsReachDartAsTheirCodes() {
        // The first request for this user id is sent only so that the repeat below is refused with
        // REQUEST_BACKOFF.
        email("bob")
        val again = email("bob")[2] as Map<*, *>
        assertEquals(SessionRequestError.REQUEST_BACKOFF, again["exceptionCode"])
        // A blank user id is refused with a map holding only EMPTY_USER_ID.
        assertEquals(mapOf("exceptionCode" to SessionRequestError.EMPTY_USER_ID), email(" ")[2])
        // A wrong code gives UNSUCCESSFUL_VERIFICATION along with a record built from the p1 and
        // a1 values sent with the email and the user id.
        val wrong = token("bob", "000000")[2] as Map<*, *>
        assertEquals(VerificationError.UNSUCCESSFUL_VERIFICATION, wrong["exceptionCode"])
        assertEquals(ActivationTokenErrorRecord("p1", "a1", "bob"), wrong["activationTokenErrorResponse"])
    }
}
