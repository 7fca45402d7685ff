// Stand-in for the MIRACL Trust SDK's obfuscated quick code: the code, its expiry and its time to live.
package t4

class QuickCode(@JvmField val code: String, @JvmField val expireTime: Long, @JvmField val ttlSeconds: Long)
