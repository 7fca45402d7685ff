package com.ixsafen.android.sdk.capture.ui.nfc

/** The NFC scan failure screen and its two buttons. */
class NfcFailedScreen {
    sealed class Actions {
        class Primary : Actions()

        class Secondary : Actions()
    }
}
