package encoding

/** Hears about an encoder. */
interface EncoderListener {
    fun onEncodeStart()

    fun onEncodeStop()

    fun onEncodeError(error: EncoderError)
}
