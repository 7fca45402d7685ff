package app.consent4

/** The banner buttons a ButtonSettings can style. */
enum class ButtonType { ACCEPT_ALL, DENY_ALL, MORE }
