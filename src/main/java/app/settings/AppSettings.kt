package app.settings

/** The app's settings fetched from the server: whether app event tracking is on. */
class AppSettings(@JvmField val enabled: Boolean)
