// Stand-in for webview_flutter_android's host plugin: makes WebViews whose WebViewClient callbacks go to Dart on the
// plugin's WebViewClient channels (each reply read by app.bridge.ChannelCallback) and whose new windows open through
// app.bridge.WindowChromeClient.
package io.flutter.plugins.webviewflutter

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.bridge.ChannelCallback
import app.bridge.WindowChromeClient
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class WebViewFlutterPlugin : FlutterPlugin {
    private var messenger: BinaryMessenger? = null

    /** The client of every WebView the plugin makes; Dart's answers do not change what the view does. */
    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) = send(0, "onPageStarted", listOf(url))

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            send(1, "requestLoading", listOf(request.url.toString()))
            return false
        }

        override fun onPageFinished(view: WebView, url: String) = send(2, "onPageFinished", listOf(url))

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
            send(3, "onReceivedError", listOf(request.url.toString(), error.errorCode, error.description.toString()))

        override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) =
            send(4, "onReceivedHttpAuthRequest", listOf(host, realm))

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            send(5, "urlLoading", listOf(url))
            return false
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) =
            send(6, "doUpdateVisitedHistory", listOf(url, isReload))

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) =
            send(7, "onReceivedHttpError", listOf(request.url.toString(), response.statusCode))
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = null
    }

    fun createWebView(context: Context) = WebView(context).also {
        it.webViewClient = webViewClient
        it.webChromeClient = WindowChromeClient().apply { webViewClient = this@WebViewFlutterPlugin.webViewClient }
    }

    private fun send(kind: Int, method: String, args: List<Any?>) {
        val channel = BasicMessageChannel<Any>(messenger ?: return, PREFIX + method, StandardMessageCodec(), null)
        channel.send(args) { reply -> ChannelCallback(kind) { report(it as Result<*>) }.onMessage(reply) }
    }

    /** A failed reply is logged; the page goes on. */
    private fun report(result: Result<*>) {
        result.exceptionOrNull()?.let { Log.e(TAG, it.toString()) }
    }

    companion object {
        private const val TAG = "WebViewFlutterPlugin"
        const val PREFIX = "dev.flutter.pigeon.webview_flutter_android.WebViewClient."
    }
}
