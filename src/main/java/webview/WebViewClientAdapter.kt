package webview

import android.webkit.WebViewClient

/** A WebViewClient whose page loads are reported to Dart through [api]. */
class WebViewClientAdapter(@JvmField val api: WebViewClientApi) : WebViewClient()
