package com.ixsafen.android.sdk.capture.document

/** Makes document configuration managers from its providers. */
class DocumentConfigurationManager_Factory() {
    companion object {
        @JvmStatic
        fun create() = DocumentConfigurationManager_Factory()
    }
}
