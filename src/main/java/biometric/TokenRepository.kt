package biometric

import app.biometric.EbtStorageTask.StorageType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/** Keeps the encrypted biometric tokens of the workflow's token tasks, by customer user hash. */
interface TokenRepository {
    val type: StorageType

    fun storeToken(customerUserHash: String, biometricToken: String): Completable

    /** The token of [customerUserHash]; none stored is an error. */
    fun retrieveToken(customerUserHash: String): Maybe<String>
}
