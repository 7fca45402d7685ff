package webview

import android.webkit.WebViewClient

/** The compat form of [WebViewClientAdapter]. */
class CompatWebViewClientAdapter(@JvmField val api: WebViewClientApi) : WebViewClient()
