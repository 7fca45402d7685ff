package app.auth

import app.bridge3.PluginBridge
import app.compat.DelegatingHolder
import app.dispatch2.TaggedDelegate
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.flows.FlowApi
import app.session.SessionApi
import app.user.UserRecord
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.miracl.trust.model.User
import com.miracl.trust.storage.room.UserDatabase
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import jsonutil.JsonUtil
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * Registers users and authenticates them against the platform. A user's secret is never stored:
 * the store keeps it masked with the PIN's hash, and a request proves it with an HMAC of a nonce.
 */
class Authenticator(
    val authenticationApi: FlowApi,
    val sessionApi: SessionApi,
    val helper: io.sentry.util.d_2,
    val registrator: PluginBridge,
    val userStorage: DelegatingHolder,
) {
    private val users get() = (userStorage.delegate as UserDatabase).userDao()

    /**
     * Exchanges [activationToken] for the user's secret and stores the user under [pin], with the
     * public key of a signing key pair the keystore keeps under [keyAlias]; a user the project
     * already has is replaced. A token issued for another project than [projectId] is refused.
     */
    suspend fun register(userId: String, activationToken: String, pin: String, projectId: String): Item<User, registration.RegistrationException> {
        if (userId.isBlank()) return Failure(registration.O_2.INSTANCE)
        if (activationToken.isBlank()) return Failure(registration.N_2.INSTANCE)
        if (pin.length !in 4..6 || pin.any { !it.isDigit() }) return Failure(registration.Q_2.INSTANCE)
        val result = (registrator.cancelled as TaggedDelegate).register(userId, activationToken)
        if (result is Failure) {
            val error = result.error
            return Failure(if (error is trustapi.ClientErrorException) registration.P_2.INSTANCE else registration.U_2(error))
        }
        val answer = JsonUtil.json.parseToJsonElement((result as Success).value).jsonObject
        fun field(name: String) = answer.getValue(name).jsonPrimitive.content
        if (field("projectId") != projectId) return Failure(registration.T_2.INSTANCE)
        val keys = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {
            initialize(KeyGenParameterSpec.Builder(keyAlias(field("mpinId")), KeyProperties.PURPOSE_SIGN).setDigests(KeyProperties.DIGEST_SHA256).build())
        }.generateKeyPair()
        val user = User(userId, projectId, false, pin.length, hex(field("mpinId")), mask(hex(field("secret")), pin), field("dtas"), keys.public.encoded)
        val record = UserRecord(user.userId, user.projectId, false, user.pinLength, user.mpinId, user.token, user.dtas, user.publicKey)
        try {
            if (users.getUser(userId, projectId) == null) users.insert(record) else users.update(record)
        } catch (e: Exception) {
            return Failure(registration.U_2(e))
        }
        return Success(user)
    }

    /** The platform's answer to a proof of [user]'s secret on [route], or null when the PIN has the wrong length. */
    internal suspend fun prove(user: User, pin: String, route: String): Item<String, Exception>? {
        if (pin.length != user.pinLength) return null
        val nonce = ByteArray(16).also { SecureRandom().nextBytes(it) }.toHex()
        val proof = hmac(mask(user.token, pin), nonce.toByteArray()).toHex()
        return authenticationApi.verify(route, user.mpinId.toHex(), nonce, proof)
    }

    suspend fun authenticate(user: User, pin: String): Item<Boolean, o4.v_2> = when (val answer = prove(user, pin, "authenticate")) {
        null -> Failure(o4.v_2("INVALID_PIN"))
        is Failure -> Failure(o4.v_2("UNSUCCESSFUL_AUTHENTICATION"))
        else -> Success(true)
    }

    suspend fun generateQuickCode(user: User, pin: String): Item<t4.QuickCode, v4.QuickCodeException> = when (val answer = prove(user, pin, "quickcode")) {
        null -> Failure(v4.s_2.INSTANCE)
        is Failure -> Failure(v4.w_2.INSTANCE)
        else -> {
            val code = JsonUtil.json.parseToJsonElement((answer as Success).value).jsonObject
            Success(t4.QuickCode(code.getValue("code").jsonPrimitive.content, code.getValue("expireTime").jsonPrimitive.long, code.getValue("ttlSeconds").jsonPrimitive.long))
        }
    }

    companion object {
        /** The keystore alias of the signing key pair of the user with hex [mpinId]. */
        fun keyAlias(mpinId: String) = "miracl-signing-$mpinId"

        /** The secret XOR the PIN's SHA-256: masks it for the store and unmasks it again. */
        fun mask(secret: ByteArray, pin: String): ByteArray {
            val pad = MessageDigest.getInstance("SHA-256").digest(pin.toByteArray())
            return ByteArray(secret.size) { (secret[it].toInt() xor pad[it % pad.size].toInt()).toByte() }
        }

        fun hmac(key: ByteArray, data: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

        fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

        fun hex(text: String) = ByteArray(text.length / 2) { text.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    }
}
