package calls

import retrofit2.Call
import retrofit2.Response

/** A call whose callbacks run on another executor; [delegate] is the call that does the work. */
class ExecutorCall(@JvmField val delegate: Call<*>)

/** The delegate's callback, run on the callback executor for [call]. */
class CallbackRunner(@JvmField val call: Any)

class CallResponse(@JvmField val response: Response<*>)

/** The caller's callback. */
interface ResponseCallback {
	fun onResponse(call: ExecutorCall, response: CallResponse)

	fun onFailure(call: ExecutorCall, throwable: Throwable)
}
