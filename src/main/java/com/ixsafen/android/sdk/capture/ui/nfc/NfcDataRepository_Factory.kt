package com.ixsafen.android.sdk.capture.ui.nfc

/** Makes NFC data repositories from its providers. */
class NfcDataRepository_Factory(@JvmField val apiService: Any?, @JvmField val json: Any?) {
    companion object {
        @JvmStatic
        fun create(apiService: Any?, json: Any?) = NfcDataRepository_Factory(apiService, json)
    }
}
