package app.layout

/** How the consent banner is laid out on screen. */
enum class PresentationStyle { SHEET, FULL, POPUP_BOTTOM, POPUP_CENTER }
