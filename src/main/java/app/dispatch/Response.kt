package app.dispatch

/** An RTSP reply: status code, headers and body. */
class Response(@JvmField val status: Int, @JvmField val headers: Headers, @JvmField val body: String)
