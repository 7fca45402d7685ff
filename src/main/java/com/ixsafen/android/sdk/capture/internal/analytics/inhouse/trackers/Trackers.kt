package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers

interface FlowTracker

interface WaitingScreenTracker

/** Makes NFC trackers on [analytics]. */
class NfcTracker_Factory(@JvmField val analytics: Any?) {
    companion object {
        @JvmStatic
        fun create(analytics: Any?) = NfcTracker_Factory(analytics)
    }
}
