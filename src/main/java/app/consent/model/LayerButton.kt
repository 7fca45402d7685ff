package app.consent.model

/** The buttons a layer's header answers with. */
enum class LayerButton { ACCEPT_ALL, DENY_ALL, MORE }
