package app.settings

/** The settings provider (from [json]) under the role [kind]. */
class SettingsHolder(@JvmField val json: Any?, @JvmField val kind: Int)
