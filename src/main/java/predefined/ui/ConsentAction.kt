package predefined.ui

/** Why consents were stored. */
enum class ConsentAction { INITIAL_PAGE_LOAD, ESSENTIAL_CHANGE, NON_EU_REGION, OK, MANAGE_SETTINGS }
