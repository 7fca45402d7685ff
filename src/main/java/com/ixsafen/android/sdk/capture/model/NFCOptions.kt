package com.ixsafen.android.sdk.capture.model

import java.io.Serializable

/** Whether a document's NFC chip is read: not at all, when the device can, or always. */
sealed class NFCOptions : Serializable {
    object Disabled : NFCOptions()

    sealed class Enabled : NFCOptions() {
        object Optional : Enabled()
        object Required : Enabled()
    }
}
