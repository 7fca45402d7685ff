package app.signing

import app.auth.Authenticator
import app.auth.Authenticator.Companion.toHex
import app.compat.DelegatingHolder
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.flows.FlowApi
import com.miracl.trust.model.User
import java.security.KeyStore
import java.security.MessageDigest
import java.security.PrivateKey
import java.util.Date

/**
 * Signs a message's hash for a user once the platform has accepted the user's proof: u is the
 * hash's HMAC under the user's secret, v its SHA256withRSA signature under the user's keystore key,
 * which the signature's public key verifies.
 */
class DocumentSigner(
    val helper: io.sentry.util.d_2,
    val authenticator: Authenticator,
    val userStorage: DelegatingHolder,
    val signingSessionApi: FlowApi,
) {
    suspend fun sign(message: ByteArray, user: User, pin: String): Item<x4.SigningResult, x4.SigningException> {
        if (message.isEmpty()) return Failure(x4.f_2.INSTANCE)
        val publicKey = user.publicKey ?: return Failure(x4.g.INSTANCE)
        val answer = authenticator.prove(user, pin, "authenticate") ?: return Failure(x4.h_2.INSTANCE)
        if (answer is Failure) return Failure(x4.o_2.INSTANCE)
        val hash = MessageDigest.getInstance("SHA-256").digest(message)
        val u = Authenticator.hmac(Authenticator.mask(user.token, pin), hash).toHex()
        val key = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getKey(Authenticator.keyAlias(user.mpinId.toHex()), null) as PrivateKey
        val v = java.security.Signature.getInstance("SHA256withRSA").run { initSign(key); update(hash); sign() }.toHex()
        val signature = x4.Signature(publicKey.toHex(), user.mpinId.toHex(), u, hash.toHex(), v, user.dtas)
        return Success(x4.SigningResult(signature, Date()))
    }
}
