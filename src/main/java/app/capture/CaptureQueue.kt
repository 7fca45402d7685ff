package app.capture

/** The captures waiting on the camera. */
class CaptureQueue {
    @JvmField
    val activeRequests = ArrayList<CaptureRequestState?>()
}
