package app.consent4

/**
 * The user's response: how they interacted, the resulting consents, and the controller id.
 */
data class UsercentricsConsentUserResponse(
  val userInteraction: UserInteraction,
  val consents: List<*>,
  val controllerId: String
)
