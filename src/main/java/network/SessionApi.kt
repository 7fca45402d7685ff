package network

/** The session requests of the trust server. */
interface SessionApi {
    /** A TrustSuccess with the CodeStatusResponse, or a TrustError. */
    suspend fun executeCodeStatusRequest(userId: String, wid: String): Any
}
