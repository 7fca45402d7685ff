package app.capture

import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.k_2

/** Takes a picture through [pipeline] with the JPEG [quality] and [rotation]; the completer gets the request. */
class CaptureResolver(private val pipeline: CapturePipeline, private val quality: Int, private val rotation: Int) : k_2 {
    override fun attachCompleter(completer: j_2): Any? {
        completer.set(Request(pipeline, quality, rotation))
        return "takePicture"
    }

    class Request(@JvmField val pipeline: CapturePipeline, @JvmField val quality: Int, @JvmField val rotation: Int)
}
