/*
 * An immutable response holding the interaction type, the consent list and a controller id.
 */
package app.consent4

import action.InteractionType

data class UsercentricsConsentUserResponse(
  val userInteraction: InteractionType,
  val consents: List<*>,
  val controllerId: String
)
