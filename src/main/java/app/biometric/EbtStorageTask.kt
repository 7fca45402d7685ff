package app.biometric

import android.content.Context
import app.bridge3.FlowActionRunnable
import biometric.TokenRepository
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import kotlinx.serialization.json.Json
import java.io.File

/** Keeps encrypted biometric tokens on the device, by customer user hash, in ebt_storage.json. */
class EbtStorageTask(val context: Context, val json: Json) : TokenRepository {
    /** Where the tokens are kept. */
    enum class StorageType { LOCAL, EXTERNAL; fun label() = name.lowercase() }

    override val type = StorageType.LOCAL

    override fun storeToken(customerUserHash: String, biometricToken: String): Completable =
        Completable.fromAction(FlowActionRunnable(this, customerUserHash, biometricToken, 4))

    /** The stored token; none stored for [customerUserHash] fails the retrieval. */
    override fun retrieveToken(customerUserHash: String): Maybe<String> = Maybe.fromCallable {
        val file = File(context.filesDir, "ebt_storage.json")
        (if (file.exists()) json.decodeFromString<Map<String, String>>(file.readText())[customerUserHash] else null)
            ?: throw IxsafenException("No biometric token is stored for the customer user hash")
    }
}
