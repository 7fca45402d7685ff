package captureflow

/** How a capture step ended. */
sealed class CaptureOutcome

class Captured(@JvmField val items: List<Any?>) : CaptureOutcome()

object Skipped : CaptureOutcome()

object Cancelled : CaptureOutcome()

object Failed : CaptureOutcome()
