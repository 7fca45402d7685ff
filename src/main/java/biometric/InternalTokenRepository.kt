package biometric

/** Token store kept by the SDK itself. */
class InternalTokenRepository
