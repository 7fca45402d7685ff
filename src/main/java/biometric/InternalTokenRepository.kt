package biometric

/** Token store kept by the SDK itself: the device's ebt_storage.json. */
typealias InternalTokenRepository = app.biometric.EbtStorageTask
