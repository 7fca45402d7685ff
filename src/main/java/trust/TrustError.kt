package trust

class TrustError(@JvmField val value: Any?) : TrustResult()
