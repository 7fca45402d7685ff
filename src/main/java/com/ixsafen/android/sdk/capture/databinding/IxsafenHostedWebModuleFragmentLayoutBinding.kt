package com.ixsafen.android.sdk.capture.databinding

import android.webkit.WebView

/** The hosted web module screen's views. */
class IxsafenHostedWebModuleFragmentLayoutBinding(val webView: WebView)
