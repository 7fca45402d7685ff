package results

import network.ApiResponse

/** The outcome of a call: its response, or the error it failed with. */
class CallResult(@JvmField val value: Any?) {
    val response: ApiResponse?
        get() = value as? ApiResponse

    val error: Throwable?
        get() = value as? Throwable

    val isError: Boolean
        get() = value is Throwable
}
