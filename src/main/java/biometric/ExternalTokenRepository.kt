package biometric

/** Token store of the host app, used while it provides biometric tokens through its callback. */
class ExternalTokenRepository
