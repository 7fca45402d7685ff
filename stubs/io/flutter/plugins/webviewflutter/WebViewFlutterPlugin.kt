// Stand-in for webview_flutter_android's host plugin: Dart's create call makes a WebView with the app's clients
// (webview.WebViewClientAdapter, popups through app.bridge.WindowChromeClient) and loads the URL.
package io.flutter.plugins.webviewflutter

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.WebView
import app.bridge.WindowChromeClient
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import webview.CompatWebViewClientAdapter
import webview.WebViewClientAdapter
import webview.WebViewClientApi

class WebViewFlutterPlugin : FlutterPlugin, ActivityAware {
    private var context: Context? = null
    private var activity: Activity? = null
    private var api: WebViewClientApi? = null
    private var create: BasicMessageChannel<Any?>? = null

    /** The WebViews Dart created, by the id the create call answered (the id the client messages carry). */
    val webViews = HashMap<Long, WebView>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        api = WebViewClientApi(binding.binaryMessenger)
        create = BasicMessageChannel<Any?>(binding.binaryMessenger, CREATE, StandardMessageCodec(), null).apply {
            // [url] -> [WebView id]
            setMessageHandler { message, reply ->
                val view = createWebView(activity ?: context!!)
                // This stub loads the URL given in the create message and makes the view's id from
                // its identity hash. In webview_flutter_android, the create call carries no URL,
                // because pages load through a separate loadUrl call, and Dart supplies the
                // instance identifier.
                view.loadUrl((message as List<*>)[0] as String)
                val id = System.identityHashCode(view).toLong()
                webViews[id] = view
                reply.reply(listOf(id))
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        create?.setMessageHandler(null)
        create = null
        api = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

    private fun createWebView(context: Context): WebView {
        val client = if (Build.VERSION.SDK_INT >= 24) WebViewClientAdapter(api!!) else CompatWebViewClientAdapter(api!!)
        return WebView(context).also {
            it.webViewClient = client
            it.webChromeClient = WindowChromeClient().apply { webViewClient = client }
        }
    }

    companion object {
        const val CREATE = "dev.flutter.pigeon.webview_flutter_android.WebView.create"
    }
}
