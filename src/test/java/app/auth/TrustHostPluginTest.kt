/*
 * Runs host API calls end to end over the Flutter engine of a Robolectric MainActivity, with
 * LocalTrustServer supplying verification mail, activation tokens and sessions. Each test starts
 * from a new activity whose initSdk call must succeed, and the server is stopped afterwards. call
 * sends an argument list on the channel named after the method and blocks until the reply list
 * arrives. Index 0 holds the result, index 1 an error code and index 2 a map of error details.
 */
package app.auth

import app.auth.Authenticator.Companion.hex
import app.auth.Authenticator.Companion.toHex
import android.content.Context
import android.util.Base64
import app.bridge.SdkMessageCodec
import com.miracl.trust.storage.room.UserDatabase
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import java.io.File
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import predefined.ui.SdkComponents
import trustserver.LocalTrustServer

/** The MIRACL host API driven as Dart drives it: codec messages on the engine's channels, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class TrustHostPluginTest {
    /**
     * One server per test instance, and its url goes into every initSdk call.
     */
    private val server = LocalTrustServer()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(null), call("initSdk", listOf(ConfigurationRecord("tortenix-eu", server.url, "mx/1.0"))))
    }

    @After
    fun stop() = server.stop()

    /**
     * Replies may arrive on another thread. The latch makes the write of reply visible before it
     * is read, and a missing reply fails after ten seconds instead of hanging the run.
     */
    private fun call(method: String, args: List<Any?>): List<*> {
        val done = CountDownLatch(1)
        var reply: Any? = null
        BasicMessageChannel<Any?>(activity.flutterEngine.dartExecutor, TrustHostPlugin.PREFIX + method, SdkMessageCodec(4), null)
            .send(args) { reply = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return reply as List<*>
    }

    /** Dart's verification: the emailed code exchanged for an activation token. */
    private fun activationToken(userId: String): Credentials {
        // The email has to be sent first, because the code is then read back from the server's
        // mailbox for that user id.
        call("sendVerificationEmail", listOf(userId))
        return call("getActivationToken", listOf(userId, server.mailbox(userId)!!))[0] as Credentials
    }

    /**
     * Gets a new activation token each time, so registering the same id twice uses two different
     * tokens.
     */
    private fun register(userId: String, pin: String) = call("register", listOf(userId, activationToken(userId).activationToken, pin))

    /**
     * Only meaningful for failure replies, whose third element is the details map.
     */
    private fun code(reply: List<*>) = (reply[2] as Map<*, *>)["exceptionCode"]

    @Test
    fun aNewUserVerifiesRegistersSignsInSignsAndIsDeleted() {
        // The full path in order: verify, exchange the code, register, list, fetch, authenticate,
        // sign, make a quick code and delete.
        assertEquals(DeliveryMethod.CODE, (call("sendVerificationEmail", listOf("alice"))[0] as EmailVerificationRecord).method)
        val token = call("getActivationToken", listOf("alice", server.mailbox("alice")!!))[0] as Credentials
        assertEquals(listOf("tortenix-eu", "alice"), listOf(token.projectId, token.userId))
        val user = call("register", listOf("alice", token.activationToken, "2468"))[0] as RegisteredUserRecord
        assertEquals(listOf("alice", "tortenix-eu", 4L), listOf(user.userId, user.projectId, user.pinLength))
        // getUsers with an empty string returns the single registered user, wrapped in the result
        // list.
        assertEquals(listOf(listOf(user)), call("getUsers", listOf("")))
        assertEquals(listOf(user), call("getUser", listOf("alice")))
        assertEquals(listOf(true), call("authenticate", listOf("alice", "2468")))

        val signed = (call("sign", listOf("alice", "doc".toByteArray(), "2468"))[0] as SigningResultRecord).signature
        // The hash field must be the hex SHA-256 of the signed bytes. The signature v must verify
        // with SHA256withRSA over those hash bytes under the returned X.509 public key.
        assertEquals(MessageDigest.getInstance("SHA-256").digest("doc".toByteArray()).toHex(), signed.hash)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(hex(signed.publicKey)))
        assertTrue(Signature.getInstance("SHA256withRSA").run { initVerify(publicKey); update(hex(signed.hash)); verify(hex(signed.v)) })
        assertNotEquals(signed.u, signed.v)
        // dtas is expected to be the fixed prefix followed by the first eight characters of
        // mpinId.
        assertEquals("dta-" + signed.mpinId.take(8), signed.dtas)

        val quick = call("generateQuickCode", listOf("alice", "2468"))[0] as QuickCodeRecord
        assertEquals(6, quick.code.length)
        // The quick code has six characters and a 60-second lifetime.
        assertEquals(60L, quick.ttlSeconds)
        assertEquals(listOf(null), call("delete", listOf("alice")))
        // After delete, getUser returns null as its result rather than an error, while a second
        // delete reports USER_NOT_FOUND at index 1.
        assertEquals(listOf(null), call("getUser", listOf("alice")))
        assertEquals("USER_NOT_FOUND", call("delete", listOf("alice"))[1])
    }

    @Test
    fun registeringAgainReplacesTheUser() {
        register("erin", "1234")
        val first = (call("sign", listOf("erin", "doc".toByteArray(), "1234"))[0] as SigningResultRecord).signature
        // Registering again with a five-digit PIN gives the new PIN length and replaces the stored
        // user instead of adding a second one.
        val again = register("erin", "98765")[0] as RegisteredUserRecord
        assertEquals(5L, again.pinLength)
        assertEquals(listOf(listOf(again)), call("getUsers", listOf("")))
        assertEquals(listOf(true), call("authenticate", listOf("erin", "98765")))
        // The old four-digit PIN no longer matches the registered length, so it is refused with
        // INVALID_PIN.
        assertEquals(AuthenticationError.INVALID_PIN, code(call("authenticate", listOf("erin", "1234"))))
        val signed = (call("sign", listOf("erin", "doc".toByteArray(), "98765"))[0] as SigningResultRecord).signature
        // Registering again creates a new key pair, and the signature still verifies under the new
        // public key.
        assertNotEquals(first.publicKey, signed.publicKey)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(hex(signed.publicKey)))
        assertTrue(Signature.getInstance("SHA256withRSA").run { initVerify(publicKey); update(hex(signed.hash)); verify(hex(signed.v)) })
    }

    @Test
    fun aKeyStillInThePreferencesMovesToTheKeyFileAndOpensTheSameUsers() {
        // Registration creates the key file. The test then moves its bytes into shared preferences
        // as Base64, so that only the preferences hold the key.
        val user = register("ann", "1357")[0]
        val keyFile = File(activity.noBackupFilesDir, "miracl_storage_key.txt")
        val blob = keyFile.readBytes()
        keyFile.delete()
        activity.getSharedPreferences("storage_preferences", Context.MODE_PRIVATE).edit()
            .putString("storage_key", Base64.encodeToString(blob, Base64.DEFAULT)).commit()
        // Running initSdk again must find the key in the preferences, write it back to the file
        // byte for byte, and open the same user store so the user is still there.
        assertEquals(listOf(null), call("initSdk", listOf(ConfigurationRecord("tortenix-eu", server.url, "mx/1.0"))))
        assertEquals(listOf(user), call("getUser", listOf("ann")))
        assertTrue(blob.contentEquals(keyFile.readBytes()))
    }

    @Test
    fun usersStayInTheProjectTheirTokenWasIssuedFor() {
        // The user registered here and the token issued next both belong to the other project.
        call("initSdk", listOf("other", server.url))
        register("zoe", "1234")
        val foreign = activationToken("mallory")
        // After switching back, the token from the other project must be refused with
        // PROJECT_MISMATCH.
        call("initSdk", listOf("tortenix-eu", server.url))
        assertEquals(ActivationError.PROJECT_MISMATCH, code(call("register", listOf("mallory", foreign.activationToken, "1234"))))
        // getUsers and getUser see only users of the current project, so the user registered in
        // the other project stays hidden.
        assertEquals(listOf(emptyList<Any>()), call("getUsers", listOf("")))
        assertEquals(listOf(null), call("getUser", listOf("zoe")))
    }

    @Test
    fun registrationRefusalsGiveTheirCodes() {
        // Each of these refusals comes from the input alone: a blank id, a PIN that is too short,
        // or a token the server never issued.
        assertEquals(ActivationError.EMPTY_USER_ID, code(call("register", listOf(" ", "token", "1234"))))
        assertEquals(ActivationError.INVALID_PIN, code(call("register", listOf("bob", "token", "12"))))
        assertEquals(ActivationError.INVALID_ACTIVATION_TOKEN, code(call("register", listOf("bob", "wrong", "1234"))))
        ((SdkComponents.instance!!.authenticator as Authenticator).userStorage.delegate as UserDatabase).db.execSQL("DROP TABLE `users`")
        // With the users table dropped, storing the user fails, and that surfaces as
        // REGISTRATION_FAIL even though the token is valid.
        assertEquals(ActivationError.REGISTRATION_FAIL, code(register("bob", "1234")))
    }

    @Test
    fun wrongPinsAndUnknownUsersAreRefused() {
        register("carol", "2468")
        // A wrong PIN of the right length is UNSUCCESSFUL_AUTHENTICATION, a PIN of the wrong
        // length is INVALID_PIN, and an unknown id is USER_NOT_FOUND.
        assertEquals(AuthenticationError.UNSUCCESSFUL_AUTHENTICATION, code(call("authenticate", listOf("carol", "1357"))))
        assertEquals(AuthenticationError.INVALID_PIN, code(call("authenticate", listOf("carol", "123"))))
        assertEquals(AuthenticationError.USER_NOT_FOUND, code(call("authenticate", listOf("dave", "2468"))))
        // Signing and quick codes report through their own error types. Here the five-digit PIN
        // against a four-digit registration gives QuickCodeError.INVALID_PIN.
        assertEquals(SigningError.UNSUCCESSFUL_AUTHENTICATION, code(call("sign", listOf("carol", "doc".toByteArray(), "1111"))))
        assertEquals(QuickCodeError.INVALID_PIN, code(call("generateQuickCode", listOf("carol", "24680"))))
    }

    @Test
    fun sessionDetailsReachTheReply() {
        // The server holds one authentication session and one signing session, each with its own
        // project settings that the replies must reflect.
        server.openSession("alice", LocalTrustServer.Project("p7", pinLength = 6, identityType = "alphanumeric", quickCodeEnabled = false))
        server.openSigningSession("s1", "abc123", LocalTrustServer.Project("p8", verificationMethod = "fullCustom"))
        // The part after # in the link picks the session opened above.
        val session = call("getAuthenticationSessionDetailsFromQRCode", listOf("https://localhost/mobile/auth#alice"))[0] as AuthenticationSessionRecord
        assertEquals(listOf("alice", "p7", 6L, CodeType.ALPHANUMERIC, false), listOf(session.userId, session.projectId, session.pinLength, session.identityType, session.quickCodeEnabled))
        val signing = call("getSigningSessionDetailsFromLink", listOf("https://localhost/sign#s1"))[0] as SigningSessionRecord
        // The signing user id is expected to be signer- followed by the session id.
        assertEquals(listOf("signer-s1", "s1", "abc123", "p8", TemplateType.FULL_CUSTOM, SessionStatus.ACTIVE), listOf(signing.userId, signing.sessionId, signing.signingHash, signing.projectId, signing.verificationMethod, signing.status))

        // Unknown sessions fail with each API's own details-fail code, whether they arrive as a
        // link or as a bare QR string.
        assertEquals(AuthenticationSessionError.GET_AUTHENTICATION_SESSION_DETAILS_FAIL, code(call("getAuthenticationSessionDetailsFromLink", listOf("https://localhost/mobile/auth#nobody"))))
        assertEquals(SigningSessionError.GET_SIGNING_SESSION_DETAILS_FAIL, code(call("getSigningSessionDetailsFromQRCode", listOf("nobody"))))
    }
}
