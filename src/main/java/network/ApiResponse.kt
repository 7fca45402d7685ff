package network

/** An HTTP response: its code and body. */
class ApiResponse(@JvmField val code: Int, @JvmField val body: Any?)
