package app.webview

import inject.InstanceSource

/** Holds the provider that hands out the web view's value. */
class WebViewHolder(val provider: InstanceSource)
