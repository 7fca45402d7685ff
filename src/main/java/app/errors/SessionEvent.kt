package app.errors

/** An error of a consent session, as reported and handed to the session's callback. */
class SessionEvent(val error: SdkException)
