package app.dispatch

import java.io.OutputStream

/** Writes a connection's messages to its [output]. */
class StreamWriter(@JvmField val output: OutputStream, @JvmField val owner: RtspConnection)
