package app.auth

// The enums' Companion field types; no member of them is called.
class ActivationErrorCompanion
class AuthenticationErrorCompanion
class AuthenticationSessionErrorCompanion
class DeliveryMethodCompanion
class QuickCodeErrorCompanion
class SessionRequestErrorCompanion
class SigningErrorCompanion
class SigningSessionErrorCompanion
class VerificationErrorCompanion
