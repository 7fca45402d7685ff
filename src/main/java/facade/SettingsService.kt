package facade

import app.consent4.UsercentricsCMPData

/** The CMP data of the last settings load, null before it. */
class SettingsService(var current: UsercentricsCMPData? = null)
