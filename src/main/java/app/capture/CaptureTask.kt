package app.capture

/** The camera side of one capture. */
class CaptureTask(@JvmField val request: CaptureRequestState)
