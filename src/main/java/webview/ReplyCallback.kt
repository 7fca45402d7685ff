package webview

import android.util.Log
import app.bridge.ResultWrapper

/** Takes Dart's reply to a message, as [app.bridge.CallbackMapper] kind 0 hands it on; [kind] names the message. A failed reply is logged; the page goes on. */
class ReplyCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        val result = reply as ResultWrapper
        if (result.isFailure) Log.e(TAG, result.exception.toString())
    }

    companion object {
        private const val TAG = "WebViewClient"
    }
}
