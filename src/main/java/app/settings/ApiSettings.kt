package app.settings

/** The platform the SDK's API calls go to. */
class ApiSettings(val platformUrl: String)
