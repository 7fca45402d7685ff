package encoding

/** Relays [encoder]'s events to its listeners. */
class EncoderCallbackRelay(@JvmField val encoder: EncoderCore)
