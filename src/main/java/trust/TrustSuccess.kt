package trust

class TrustSuccess(@JvmField val value: Any?) : TrustResult()
