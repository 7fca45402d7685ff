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
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Drives the webview plugin that HostActivity registers, with the test answering as Dart. */
@RunWith(RobolectricTestRunner::class)
class WebViewPluginTest {
    private lateinit var activity: MainActivity
    private lateinit var plugin: WebViewFlutterPlugin
    private val received = mutableListOf<Pair<String, Any?>>()

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        plugin = activity.flutterEngine.plugins.get(WebViewFlutterPlugin::class.java) as WebViewFlutterPlugin
    }

    /** Dart's side of [method]: records each message and answers with [reply]. */
    private fun dart(method: String, reply: List<Any?>) =
        BasicMessageChannel<Any>(activity.flutterEngine.dartExecutor, WebViewFlutterPlugin.PREFIX + method,
            StandardMessageCodec(), null).setMessageHandler { message, answer ->
            received += method to message
            answer.reply(reply)
        }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun errors() = ShadowLog.getLogsForTag("WebViewFlutterPlugin").map { it.msg }

    @Test
    fun popupWindowHandsItsFirstUrlToTheOpeningView() {
        dart("urlLoading", listOf())
        val view = plugin.createWebView(activity)
        val transport = view.WebViewTransport()
        val message = Message.obtain(Handler(Looper.getMainLooper()), 1, transport)
        assertTrue(shadowOf(view).webChromeClient.onCreateWindow(view, false, true, message))
        val popup = transport.webView
        val navigation = shadowOf(popup).webViewClient as NavigationClient

        assertTrue(navigation.shouldOverrideUrlLoading(popup, "https://example.test/popup"))
        assertEquals("https://example.test/popup", shadowOf(view).lastLoadedUrl)
        assertEquals(listOf("urlLoading" to listOf("https://example.test/popup")), received)
    }

    @Test
    fun popupRulesWithoutClientOrWhenTheClientTakesTheUrl() {
        val view = WebView(activity)
        val message = Message.obtain(Handler(Looper.getMainLooper()), 1, view.WebViewTransport())
        assertFalse(WindowChromeClient().onCreateWindow(view, false, true, message))

        val chrome = WindowChromeClient()
        chrome.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = true
        }
        assertTrue(NavigationClient(chrome, view).shouldOverrideUrlLoading(WebView(activity), request("https://a.test/")))
        assertNull(shadowOf(view).lastLoadedUrl)
    }

    @Test
    fun serviceWorkerClientIsCleared() {
        var client: ServiceWorkerClient? = ServiceWorkerClient()
        ServiceWorkerUtils.clearServiceWorkerClient(object : ServiceWorkerController() {
            override fun getServiceWorkerWebSettings() = throw UnsupportedOperationException()
            override fun setServiceWorkerClient(value: ServiceWorkerClient?) { client = value }
        })
        assertNull(client)
    }

    @Test
    fun webViewClientCallbacksReachDartAndRepliesAreRead() {
        val methods = listOf("onPageStarted", "requestLoading", "onPageFinished", "onReceivedError",
            "onReceivedHttpAuthRequest", "urlLoading", "doUpdateVisitedHistory", "onReceivedHttpError")
        methods.forEach { dart(it, listOf()) }
        val view = plugin.createWebView(activity)
        val client = plugin.webViewClient
        val page = request("https://example.test/")
        client.onPageStarted(view, "https://example.test/", null)
        assertFalse(client.shouldOverrideUrlLoading(view, page))
        client.onPageFinished(view, "https://example.test/")
        client.onReceivedError(view, page, object : WebResourceError() {
            override fun getErrorCode() = -2
            override fun getDescription() = "host lookup"
        })
        client.onReceivedHttpAuthRequest(view, HttpAuthHandler(), "example.test", "realm")
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.test/b"))
        client.doUpdateVisitedHistory(view, "https://example.test/b", true)
        client.onReceivedHttpError(view, page, WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null))

        assertEquals(methods, received.map { it.first })
        assertEquals(listOf("https://example.test/", -2, "host lookup"), received[3].second)
        assertEquals(listOf("https://example.test/b", true), received[6].second)
        assertEquals(listOf("https://example.test/", 404), received[7].second)
        assertEquals(listOf<String>(), errors())
    }

    @Test
    fun errorRepliesAndMissingDartHandlersAreReported() {
        dart("onPageStarted", listOf("bad-state", "page refused", null))
        val view = plugin.createWebView(activity)
        plugin.webViewClient.onPageStarted(view, "https://example.test/", null)
        plugin.webViewClient.onPageFinished(view, "https://example.test/")
        assertEquals(listOf("app.bridge.ChannelError: page refused",
            "app.bridge.ChannelError: Unable to establish connection on channel: " +
                "'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'."), errors())
    }
}
