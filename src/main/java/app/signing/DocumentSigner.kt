package app.signing

import app.auth.Authenticator
import app.auth.Authenticator.Companion.toHex
import app.compat.DelegatingHolder
import app.dispatch3.Failure
import app.dispatch3.Item
import app.dispatch3.Success
import app.flows.FlowApi
import com.miracl.trust.model.User
import java.security.MessageDigest
import java.util.Date

/** Signs a message's hash for a user once the platform has accepted the user's proof. */
class DocumentSigner(
    val helper: io.sentry.util.d_2,
    val authenticator: Authenticator,
    val userStorage: DelegatingHolder,
    val signingSessionApi: FlowApi,
) {
    suspend fun sign(message: ByteArray, user: User, pin: String): Item<x4.q_2, x4.p_2> {
        if (message.isEmpty()) return Failure(x4.f_2.a)
        val answer = authenticator.prove(user, pin, "authenticate") ?: return Failure(x4.h_2.a)
        if (answer is Failure) return Failure(x4.o_2.a)
        val hash = MessageDigest.getInstance("SHA-256").digest(message)
        val u = Authenticator.hmac(Authenticator.mask(user.token, pin), hash).toHex()
        val signature = x4.Signature(user.publicKey?.toHex() ?: "", user.mpinId.toHex(), u, hash.toHex(), u, user.dtas)
        return Success(x4.q_2(signature, Date()))
    }
}
