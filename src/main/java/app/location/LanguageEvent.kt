package app.location

/** A language picked for a location (country code). */
class LanguageEvent(val code: String, val location: String)
