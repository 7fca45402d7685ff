package registration

/** The activation answer to a confirmed verification; accessId may be null. */
internal data class ConfirmationResponse(val projectId: String, val actToken: String, val accessId: String?)
