package webview

/** The compat form of [WebViewClientAdapter] (before API 24): its requests to load are DispatchTask kind 2. */
class CompatWebViewClientAdapter(api: WebViewClientApi) : WebViewClientAdapter(api) {
    override val requestKind get() = 2
}
