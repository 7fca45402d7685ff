package login

/** A login in progress. */
class LoginRequest(@JvmField val applicationId: String)
