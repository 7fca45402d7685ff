package app.imagecapture

/** Takes capture requests for the node held by [owner]. */
class CaptureRequestHandler(@JvmField val owner: Any?)
