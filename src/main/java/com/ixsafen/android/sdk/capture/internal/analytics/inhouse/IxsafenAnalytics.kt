package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

/** The SDK's own analytics. */
interface IxsafenAnalytics {
    fun track(event: Any) {}
}
