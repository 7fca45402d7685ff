package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers

interface FlowTracker {
    /** The user left the flow before it finished. */
    fun trackFlowCancellation() {}
}

interface WaitingScreenTracker

/** Makes NFC trackers on [analytics]. */
class NfcTracker_Factory(@JvmField val analytics: Any?) {
    companion object {
        @JvmStatic
        fun create(analytics: Any?) = NfcTracker_Factory(analytics)
    }
}
