package app.dispatch

import android.net.Uri

/** A request we sent and still wait on: its method (an [RtspUtil] method code), address and headers. */
class RequestRecord(@JvmField val method: Int, @JvmField val uri: Uri, @JvmField val headers: Headers)
