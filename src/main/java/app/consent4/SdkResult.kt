package app.consent4

/** The outcome of the SDK's load: a SuccessState with its LoadContext or an ErrorState with the cause. */
sealed class SdkResult
