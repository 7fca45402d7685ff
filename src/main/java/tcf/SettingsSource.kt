package tcf

/** Where the TCF state of the consent decisions comes from. */
interface SettingsSource
