package app.consent.flow

import app.location.LanguageEvent

/** Takes a language picked for a location. */
fun interface LanguageChangeHandler {
    fun invoke(event: LanguageEvent)
}
