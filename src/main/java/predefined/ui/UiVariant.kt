package predefined.ui

/** The banner layout a predefined UI is shown in; its name is what is stored under the UI variant key. */
enum class UiVariant { SHEET, FULL, POPUP_BOTTOM, POPUP_CENTER }
