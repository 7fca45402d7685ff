package app.location.remote

/** Where a language event comes from: its data, the language code and the location, either possibly missing. */
class LanguageEventSource(val data: Data) {
    class Data(val code: String?, val location: String?)
}
