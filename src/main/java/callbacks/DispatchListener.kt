package callbacks

import payloads.DispatchPayload

fun interface DispatchListener {
    fun onDispatch(key: Any?, info: DispatchInfo, payload: DispatchPayload)
}
