package facade

import app.consent4.UsercentricsCMPData
import app.network.RestConfig

/** The CMP data of the last settings load, null before it; api the content hosts' requests go through. */
class SettingsService(var current: UsercentricsCMPData? = null, val api: RestConfig? = null)
