package payloads

/** The data an event carries. */
class DispatchPayload(@JvmField val data: Any?)
