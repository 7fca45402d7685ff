/*
 * Each public method packs its callback's values and calls send with a fixed kind from 0 to 7,
 * matching the ReplyCallback kind WebViewClientAdapter uses. send puts the two ids in front, picks
 * the channel named PREFIX plus the method name, and routes Dart's reply back through the callback
 * chain.
 */
package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.bridge.CallbackMapper
import app.bridge.ChannelCallback
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Tells Dart about the callbacks of a WebView client, each on its WebViewClient channel. The message is the
 * list [client id, WebView id, the callback's values]; a requestLoading's values are [url, method,
 * isForMainFrame, hasGesture, headers]. Dart's reply is read by [ChannelCallback] (the channel's kind) and handed
 * to the [ReplyCallback] through [CallbackMapper] kind 0.
 */
class WebViewClientApi(private val messenger: BinaryMessenger) {
    fun onPageStarted(client: Any, webView: WebView?, url: String?, callback: ReplyCallback) =
        send(0, "onPageStarted", client, webView, listOf(url), callback)

    /**
     * This takes the WebResourceRequest-based loading path. A null request yields five nulls, but
     * the message is still sent.
     */
    fun requestLoading(client: Any, webView: WebView?, request: WebResourceRequest?, callback: ReplyCallback) {
        val values = listOf(
            request?.url?.toString(),
            request?.method,
            request?.isForMainFrame,
            request?.hasGesture(),
            request?.requestHeaders
        )
        send(1, "requestLoading", client, webView, values, callback)
    }

    fun onPageFinished(client: Any, webView: WebView?, url: String?, callback: ReplyCallback) =
        send(2, "onPageFinished", client, webView, listOf(url), callback)

    /**
     * The description is a CharSequence turned into a String, or null; errorCode is the WebView's
     * int error code.
     */
    fun onReceivedError(client: Any, webView: WebView?, request: WebResourceRequest, error: WebResourceError,
        callback: ReplyCallback) = send(3, "onReceivedError", client, webView,
        listOf(request.url.toString(), error.errorCode, error.description?.toString()), callback)

    fun onReceivedHttpAuthRequest(client: Any, webView: WebView?, host: String?, realm: String?, callback: ReplyCallback) =
        send(4, "onReceivedHttpAuthRequest", client, webView, listOf(host, realm), callback)

    fun urlLoading(client: Any, webView: WebView?, url: String?, callback: ReplyCallback) =
        send(5, "urlLoading", client, webView, listOf(url), callback)

    fun doUpdateVisitedHistory(client: Any, webView: WebView?, url: String?, isReload: Boolean, callback: ReplyCallback) =
        send(6, "doUpdateVisitedHistory", client, webView, listOf(url, isReload), callback)

    /**
     * Only the URL and the status code travel; the response headers and body stay on this side.
     */
    fun onReceivedHttpError(client: Any, webView: WebView?, request: WebResourceRequest, response: WebResourceResponse,
        callback: ReplyCallback) = send(7, "onReceivedHttpError", client, webView,
        listOf(request.url.toString(), response.statusCode), callback)

    private fun send(kind: Int, method: String, client: Any, webView: WebView?, values: List<Any?>, callback: ReplyCallback) {
        // Ids are identity hash codes widened to Long, so the same client or view yields the same
        // id on every call; a null webView gives a null second element. Example:
        // onPageFinished(client, view, "u") sends [clientId, viewId, "u"].
        val message = listOf(System.identityHashCode(client).toLong(), webView?.let { System.identityHashCode(it).toLong() }) + values
        val mapper = CallbackMapper(callback, 0)
        val reply = ChannelCallback(kind) { mapper(it) }
        // A fresh channel is built for each message, encoded with StandardMessageCodec (which
        // handles the lists, strings, longs, booleans and header maps above). No handler is set,
        // so the channel only sends; the lambda receives Dart's reply.
        BasicMessageChannel<Any?>(messenger, PREFIX + method, StandardMessageCodec(), null).send(message) { reply.onMessage(it) }
    }

    companion object {
        const val PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
    }
}
