package registration

/** A request for a verification email; accessId and mpinId may be null. */
internal data class VerificationRequestBody(
    val projectId: String,
    val userId: String,
    val deviceName: String,
    val accessId: String?,
    val mpinId: String?,
)
