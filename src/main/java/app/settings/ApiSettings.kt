package app.settings

/** The platform the SDK's API calls go to, and its routes. */
class ApiSettings(val platformUrl: String) {
    val verificationUrl = "$platformUrl/verification/email"
    val verificationConfirmationUrl = "$platformUrl/verification/confirmation"
    val codeStatusUrl = "$platformUrl/rps/codeStatus"
    val signingSessionDetailsUrl = "$platformUrl/dvs/session/details"
}
