package app.auth

import app.bridge.SdkMessageCodec
import app.dispatch2.TaggedDelegate
import app.dispatch2.VerificationApi
import app.settings.ApiSettings
import com.tortenix.mx.MainActivity
import httpexec.HttpRequestExecutor
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import keystore.AndroidKeyStoreProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val server = LocalTrustServer()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(null), call("initSdk", listOf("project", server.url)))
    }

    @After
    fun stop() = server.stop()

    private fun call(method: String, args: List<Any?>): List<*> {
        val done = CountDownLatch(1)
        var reply: Any? = null
        BasicMessageChannel<Any?>(activity.flutterEngine.dartExecutor, TrustHostPlugin.PREFIX + method, SdkMessageCodec(4), null)
            .send(args) { reply = it; done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return reply as List<*>
    }

    private fun activationToken(userId: String): String {
        val api = VerificationApi(TaggedDelegate(HttpRequestExecutor(5000, 5000), null), ApiSettings(server.url))
        return runBlocking {
            api.sendVerificationEmail("project", userId, "Pixel", null, null)
            (api.getActivationToken(userId, server.mailbox(userId)!!) as app.dispatch3.Success).value.activationToken
        }
    }

    private fun register(userId: String, pin: String) = call("register", listOf(userId, activationToken(userId), pin))

    private fun code(reply: List<*>) = (reply[2] as Map<*, *>)["exceptionCode"]

    @Test
    fun initialiseBuildsTheComponentsAndOpensTheStore() {
        val sdk = SdkComponents.instance!!
        assertEquals("project", sdk.projectId)
        assertEquals(listOf(emptyList<Any>()), call("getUsers", listOf("")))
    }

    @Test
    fun registeredUsersAreListedReadAndDeleted() {
        val user = register("alice", "1234")[0] as StringLongBoolRecord
        assertEquals("alice", user.userId)
        assertEquals(4L, user.pinLength)
        assertEquals(listOf(listOf(user)), call("getUsers", listOf("")))
        assertEquals(listOf(user), call("getUser", listOf("alice")))
        assertEquals(listOf(null), call("delete", listOf("alice")))
        assertEquals(listOf(null), call("getUser", listOf("alice")))
    }

    @Test
    fun registrationRefusalsGiveTheirCodes() {
        assertEquals(ActivationError.EMPTY_USER_ID, code(call("register", listOf(" ", "token", "1234"))))
        assertEquals(ActivationError.INVALID_PIN, code(call("register", listOf("bob", "token", "12"))))
        assertEquals(ActivationError.INVALID_ACTIVATION_TOKEN, code(call("register", listOf("bob", "wrong", "1234"))))
    }

    @Test
    fun authenticateSignAndQuickCodeProveThePin() {
        register("carol", "2468")
        assertEquals(listOf(true), call("authenticate", listOf("carol", "2468")))
        assertEquals(AuthenticationError.UNSUCCESSFUL_AUTHENTICATION, code(call("authenticate", listOf("carol", "1357"))))
        assertEquals(AuthenticationError.INVALID_PIN, code(call("authenticate", listOf("carol", "123"))))
        assertEquals(AuthenticationError.USER_NOT_FOUND, code(call("authenticate", listOf("dave", "2468"))))

        val signed = call("sign", listOf("carol", "doc".toByteArray(), "2468"))[0] as TimedSignatureRecord
        assertEquals("dta-" + signed.signature.mpinId.take(8), signed.signature.dtas)
        assertEquals(SigningError.UNSUCCESSFUL_AUTHENTICATION, code(call("sign", listOf("carol", "doc".toByteArray(), "1111"))))

        val quick = call("generateQuickCode", listOf("carol", "2468"))[0] as StringTwoLongRecord
        assertEquals(6, quick.code.length)
        assertEquals(60L, quick.ttlSeconds)
        assertEquals(QuickCodeError.INVALID_PIN, code(call("generateQuickCode", listOf("carol", "24680"))))
    }

    @Test
    fun sessionDetailsReachTheReply() {
        server.openSession("alice", "p7")
        server.openSigningSession("s1", "abc123")
        val session = call("getAuthenticationSessionDetailsFromQRCode", listOf("https://localhost/mobile/auth#alice"))[0] as AppConfig
        assertEquals(listOf("alice", "p7", 4L, TemplateType.STANDARD_EMAIL, CodeType.EMAIL), listOf(session.userId, session.projectId, session.pinLength, session.verificationMethod, session.identityType))
        val signing = call("getSigningSessionDetailsFromLink", listOf("https://localhost/sign#s1"))[0] as SigningSessionRecord
        assertEquals(listOf("signer-s1", "s1", "abc123", SessionStatus.ACTIVE), listOf(signing.userId, signing.sessionId, signing.signingHash, signing.status))

        assertEquals(AuthenticationSessionError.GET_AUTHENTICATION_SESSION_DETAILS_FAIL, code(call("getAuthenticationSessionDetailsFromLink", listOf("https://localhost/mobile/auth#nobody"))))
        assertEquals(SigningSessionError.GET_SIGNING_SESSION_DETAILS_FAIL, code(call("getSigningSessionDetailsFromQRCode", listOf("nobody"))))
    }
}
