/*
 * Every forwarding override hands its Dart call a ReplyCallback whose kind equals the channel kind
 * WebViewClientApi uses for that callback, so a failed reply is logged under the matching number.
 * Each override returns as soon as the message is sent, so the page never waits on Dart. Both
 * URL-loading hooks return false, which leaves navigation to the WebView. Subclasses change only
 * requestKind.
 */
package webview

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dispatch.DispatchTask

/**
 * The app's WebViewClient: each callback is reported to Dart through [api]. A request to load a URL is posted to
 * the main thread as DispatchTask kind [requestKind] and left to the view (not overridden).
 */
open class WebViewClientAdapter(@JvmField val api: WebViewClientApi) : WebViewClient() {
    /**
     * The compat subclass overrides this to choose DispatchTask kind 2 instead of 1.
     */
    protected open val requestKind get() = 1

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) =
        api.onPageStarted(this, view, url, ReplyCallback(0))

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Posted instead of run inline, so the work runs later on the main looper, after this
        // callback has already returned false.
        Handler(Looper.getMainLooper()).post(DispatchTask(this, requestKind, view, request))
        return false
    }

    override fun onPageFinished(view: WebView, url: String?) = api.onPageFinished(this, view, url, ReplyCallback(2))

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
        api.onReceivedError(this, view, request, error, ReplyCallback(3))

    /**
     * Only the host and realm reach Dart; the auth handler itself is not passed on.
     */
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) =
        api.onReceivedHttpAuthRequest(this, view, host, realm, ReplyCallback(4))

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        api.urlLoading(this, view, url, ReplyCallback(5))
        return false
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) =
        api.doUpdateVisitedHistory(this, view, url, isReload, ReplyCallback(6))

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) =
        api.onReceivedHttpError(this, view, request, response, ReplyCallback(7))
}
