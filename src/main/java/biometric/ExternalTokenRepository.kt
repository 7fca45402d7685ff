package biometric

import android.content.Context
import app.biometric.EbtStorageTask.StorageType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/** Token store of the host app, reached through the config's biometric token callback. */
class ExternalTokenRepository(context: Context, private val config: IxsafenConfig) : TokenRepository {
    override val type = StorageType.EXTERNAL

    override fun storeToken(customerUserHash: String, biometricToken: String): Completable =
        Completable.fromAction { config.biometricTokenCallback!!.onTokenGenerated(customerUserHash, biometricToken) }

    /** The host's reply gives the token; until it replies the retrieval waits. */
    override fun retrieveToken(customerUserHash: String): Maybe<String> = Maybe.create { emitter ->
        config.biometricTokenCallback!!.onTokenRequested(customerUserHash) { emitter.onSuccess(it) }
    }
}
