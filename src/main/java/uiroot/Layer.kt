package uiroot

/** The consent banner's layers. */
enum class Layer { FIRST, SECOND }
