/*
 * Drives WebViewFlutterPlugin through the engine of a Robolectric MainActivity. The test installs
 * Dart-side handlers on the plugin's client channels, creates a view over the CREATE channel, and
 * then calls WebViewClient and WebChromeClient callbacks as the platform would. Each message a
 * handler receives is recorded with its method name, and the whole sequence is compared at the
 * end. Two smaller tests cover WindowChromeClient's popup rules and ServiceWorkerUtils clearing
 * the service worker client.
 */
package app.bridge

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.ServiceWorkerClient
import android.webkit.ServiceWorkerController
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import webview.WebViewClientApi

/** Drives the webview plugin that HostActivity registers, with the test answering as Dart. */
@RunWith(RobolectricTestRunner::class)
class WebViewPluginTest {
    private lateinit var activity: MainActivity
    private lateinit var plugin: WebViewFlutterPlugin
    /**
     * Every handler that dart installs appends here in arrival order, and the list is compared as
     * a whole at the end.
     */
    private val received = mutableListOf<Pair<String, Any?>>()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This is the instance the activity registered, so its webViews map holds the views
        // created over the channel.
        plugin = activity.flutterEngine.plugins.get(WebViewFlutterPlugin::class.java) as WebViewFlutterPlugin
    }

    /** Dart's side of [method]: records each message and answers with [reply]. */
    private fun dart(method: String, reply: List<Any?>) =
        BasicMessageChannel<Any>(activity.flutterEngine.dartExecutor, WebViewClientApi.PREFIX + method,
            StandardMessageCodec(), null).setMessageHandler { message, answer ->
            received += method to message
            // An empty reply reads as success. The log assertion shows that onPageStarted's
            // three-element reply is taken as an error with the message "page refused".
            answer.reply(reply)
        }

    /**
     * A main-frame GET with no gesture, no redirect and no headers. These values reappear in the
     * requestLoading message.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun dartCreatesAWebViewWhoseClientCallbacksReachDartAndWhosePopupsOpen() {
        // Every handler answers with an empty list except onPageStarted, which is given an error
        // reply.
        listOf("requestLoading", "onPageFinished", "onReceivedError", "urlLoading", "doUpdateVisitedHistory",
            "onReceivedHttpError").forEach { dart(it, listOf()) }
        dart("onPageStarted", listOf("bad-state", "page refused", null))
        var created: Any? = null
        // The reply carries the new view's id as a Long at index 0, which is the key into
        // webViews.
        BasicMessageChannel<Any>(activity.flutterEngine.dartExecutor, WebViewFlutterPlugin.CREATE, StandardMessageCodec(),
            null).send(listOf("https://pages.test/index.html")) { created = it }
        val id = (created as List<*>)[0] as Long
        val view = plugin.webViews[id]!!
        // The new view has to load the URL it was created with.
        assertEquals("https://pages.test/index.html", shadowOf(view).lastLoadedUrl)

        // The platform's calls for the page, a link followed, a missing image, a lost host and an auth challenge.
        val client = shadowOf(view).webViewClient
        client.onPageStarted(view, "https://pages.test/index.html", null)
        // Returning false lets the view load next.html itself, while requestLoading still goes to
        // Dart.
        assertFalse(client.shouldOverrideUrlLoading(view, request("https://pages.test/next.html")))
        // Idling the main looper runs the work the previous call posted before the next callbacks
        // fire.
        shadowOf(Looper.getMainLooper()).idle()
        client.doUpdateVisitedHistory(view, "https://pages.test/next.html", false)
        client.onReceivedHttpError(view, request("https://pages.test/logo.png"),
            WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null))
        client.onPageFinished(view, "https://pages.test/next.html")
        client.onReceivedError(view, request("https://lost.test/"), object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "host lookup"
        })
        // No handler is installed for onReceivedHttpAuthRequest, so this call produces the
        // connection error logged below.
        client.onReceivedHttpAuthRequest(view, HttpAuthHandler(), "pages.test", "members")

        // A popup's first URL goes to Dart and then loads in the opening view.
        val transport = view.WebViewTransport()
        assertTrue(shadowOf(view).webChromeClient.onCreateWindow(view, false, true,
            Message.obtain(Handler(Looper.getMainLooper()), 1, transport)))
        // The popup's client takes the URL by returning true, and the URL loads in the opening
        // view instead.
        assertTrue(shadowOf(transport.webView).webViewClient.shouldOverrideUrlLoading(transport.webView, "https://pages.test/popup.html"))
        assertEquals("https://pages.test/popup.html", shadowOf(view).lastLoadedUrl)

        // Each message starts with two ids, the client's identity hash and the view id, followed
        // by the callback's own arguments.
        val ids = listOf(System.identityHashCode(client).toLong(), id)
        assertEquals(listOf(
            "onPageStarted" to ids + "https://pages.test/index.html",
            "requestLoading" to ids + listOf("https://pages.test/next.html", "GET", true, false, emptyMap<String, String>()),
            "doUpdateVisitedHistory" to ids + listOf("https://pages.test/next.html", false),
            "onReceivedHttpError" to ids + listOf("https://pages.test/logo.png", 404),
            "onPageFinished" to ids + "https://pages.test/next.html",
            "onReceivedError" to ids + listOf("https://lost.test/", -2, "host lookup"),
            "urlLoading" to ids + "https://pages.test/popup.html"), received)
        // An error reply and a channel Dart does not listen on are logged.
        assertEquals(listOf("app.bridge.ChannelError: page refused",
            "app.bridge.ChannelError: Unable to establish connection on channel: " +
                "'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'."),
            ShadowLog.getLogsForTag("WebViewClient").map { it.msg })
    }

    @Test
    fun popupRulesWithoutClientOrWhenTheClientTakesTheUrl() {
        val view = WebView(activity)
        val message = Message.obtain(Handler(Looper.getMainLooper()), 1, view.WebViewTransport())
        // With no webViewClient set, WindowChromeClient refuses the popup.
        assertFalse(WindowChromeClient().onCreateWindow(view, false, true, message))

        val chrome = WindowChromeClient()
        chrome.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true
        }
        // When the chrome client's webViewClient takes the URL, NavigationClient returns true and
        // the opening view loads nothing.
        assertTrue(NavigationClient(chrome, view).shouldOverrideUrlLoading(WebView(activity), request("https://a.test/")))
        assertNull(shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun serviceWorkerClientIsCleared() {
        var client: ServiceWorkerClient? = ServiceWorkerClient()
        // The settings getter throws, so the test passes only if clearing goes through
        // setServiceWorkerClient alone.
        ServiceWorkerUtils.clearServiceWorkerClient(object : ServiceWorkerController() {
            override fun getServiceWorkerWebSettings() = throw UnsupportedOperationException()
            override fun setServiceWorkerClient(value: ServiceWorkerClient?) { client = value }
        })
        assertNull(client)
    }
}
