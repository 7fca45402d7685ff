package app.flow

/** A consent flow that takes the language picked for it. */
interface IntoConsentFlow {
    var value: String?
}
