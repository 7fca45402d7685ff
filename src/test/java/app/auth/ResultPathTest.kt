/*
 * Sends SDK Success and Failure items through ResultDispatcher and ResultHandler and decodes,
 * through replyOf, the reply list the host call would return. A success reply holds the converted
 * record at index 0. For failures, the tests check index 2, a map with exceptionCode and, for a
 * wrapped cause, its text under error.
 */
package app.auth

import app.dispatch3.Failure
import app.dispatch3.Success
import com.miracl.trust.model.User
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SDK outcomes reach the reply of a host call the way the plugin joins them: dispatcher, handler, codec. */
@RunWith(RobolectricTestRunner::class)
class ResultPathTest {
    /**
     * Every call builds a new dispatcher and handler around its own reply channel, so each reply
     * is decoded from its own buffer.
     */
    private fun reply(handlerKind: Int, kind: Int, outcome: app.dispatch3.Item<*, *>): List<*> =
        replyOf { ResultDispatcher(ResultHandler(it, handlerKind), kind).onResult(outcome) }

    @Test
    fun successRecordsReachTheReply() {
        val signature = x4.Signature("pk", "m", "u", "h", "v", "d")
        // The timestamp is expected in whole seconds: 1_700_000_000_123 ms becomes 1_700_000_000,
        // dropping the 123 ms. The signature fields also come back in a different order from the
        // constructor's.
        assertEquals(listOf(SigningResultRecord(SignatureRecord("m", "u", "v", "pk", "d", "h"), 1_700_000_000L)),
            reply(2, 8, Success<Any, Any>(x4.SigningResult(signature, Date(1_700_000_000_123L)))))
        assertEquals(listOf(QuickCodeRecord("123456", 60L, 120L)), reply(7, 7, Success<Any, Any>(t4.QuickCode("123456", 60L, 120L))))
        val user = User("alice", "p1", pinLength = 6, mpinId = byteArrayOf(1))
        // The Int PIN length 6 arrives as Long 6L. The hashed id is read from the User itself, so
        // the test does not depend on how it is hashed.
        assertEquals(listOf(RegisteredUserRecord("alice", "p1", 6L, false, user.hashedMpinId)), reply(3, 0, Success<Any, Any>(user)))
    }

    @Test
    fun failuresReachTheReplyAsTheirErrorCode() {
        val pin = reply(7, 7, Failure<Any, Any>(v4.s_2.INSTANCE))
        assertEquals("s_2", pin[0])
        assertEquals(mapOf("exceptionCode" to QuickCodeError.INVALID_PIN), pin[2])
        assertEquals(mapOf("exceptionCode" to SigningError.REVOKED), reply(2, 8, Failure<Any, Any>(x4.m_2.INSTANCE))[2])
        val cause = IllegalStateException("platform down")
        // A registration failure that wraps a cause adds the cause's toString under error, next to
        // the code.
        assertEquals(mapOf("exceptionCode" to ActivationError.REGISTRATION_FAIL, "error" to cause.toString()),
            reply(3, 0, Failure<Any, Any>(registration.U_2(cause)))[2])
        // This failure is built from the text INVALID_PIN and has to map to the
        // AuthenticationError of the same name.
        assertEquals(mapOf("exceptionCode" to AuthenticationError.INVALID_PIN), reply(4, 5, Failure<Any, Any>(o4.v_2("INVALID_PIN")))[2])
    }

    @Test
    fun anEmptyUserIdOrAWrongPinGiveTheirActivationCodes() {
        assertEquals(mapOf("exceptionCode" to ActivationError.EMPTY_USER_ID), reply(3, 0, Failure<Any, Any>(registration.O_2.INSTANCE))[2])
        assertEquals(mapOf("exceptionCode" to ActivationError.INVALID_PIN), reply(3, 0, Failure<Any, Any>(registration.Q_2.INSTANCE))[2])
    }
}
