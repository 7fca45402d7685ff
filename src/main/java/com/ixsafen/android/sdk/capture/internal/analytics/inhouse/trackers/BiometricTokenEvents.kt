/*
 * Storage and retrieval each have three events: the attempt, the success and the error.
 * StepStartAction kind 9 tracks BiometricTokenStored with the storage type it was given.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers

/** Analytics events of the biometric token tasks; [storageType] names where tokens are kept. */
sealed class BiometricTokenEvents(val storageType: String) {
    class BiometricTokenStorage(storageType: String) : BiometricTokenEvents(storageType)
    class BiometricTokenStored(storageType: String) : BiometricTokenEvents(storageType)
    /**
     * A storage error always carries a non-null message.
     */
    class BiometricTokenStorageError(storageType: String, val message: String) : BiometricTokenEvents(storageType)
    class BiometricTokenRetrieval(storageType: String) : BiometricTokenEvents(storageType)
    class BiometricTokenRetrieved(storageType: String) : BiometricTokenEvents(storageType)
    /**
     * Unlike the storage error, the retrieval error's message may be null.
     */
    class BiometricTokenRetrievalError(storageType: String, val message: String?) : BiometricTokenEvents(storageType)
}
