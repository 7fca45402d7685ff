package signing

/** The signing session requests of the trust server. */
interface SigningSessionApi {
    /** A TrustSuccess with the SigningSessionDetailsResponse, or a TrustError. */
    suspend fun fetchDetails(userId: String): Any
}
