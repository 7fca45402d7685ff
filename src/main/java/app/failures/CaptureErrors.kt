package app.failures

/** An error that a capture screen reports, ending the flow. */
sealed class CaptureError

class InvalidCertificate(val reason: String) : CaptureError()

object TokenExpired : CaptureError()

class CameraFailure(val error: Throwable) : CaptureError()
