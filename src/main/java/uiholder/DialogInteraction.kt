package uiholder

/** How the user left the consent dialog. */
enum class DialogInteraction { NO_INTERACTION }
