package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Tells Dart about the page loads of a WebView client. The message is the list
 * [client id, WebView id, url, method, isForMainFrame, hasGesture, headers].
 */
class WebViewClientApi(private val messenger: BinaryMessenger) {
    fun requestLoading(client: Any, webView: WebView?, request: WebResourceRequest?, callback: ReplyCallback) {
        val message = listOf(
            System.identityHashCode(client).toLong(),
            webView?.let { System.identityHashCode(it).toLong() },
            request?.url?.toString(),
            request?.method,
            request?.isForMainFrame,
            request?.hasGesture(),
            request?.requestHeaders
        )
        BasicMessageChannel<Any?>(messenger, CHANNEL, StandardMessageCodec(), null).send(message) { callback.invoke(it) }
    }

    companion object {
        const val CHANNEL = "webview.WebViewClient.requestLoading"
    }
}
