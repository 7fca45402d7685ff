package com.ixsafen.android.sdk.capture.ui.camera.document

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import java.io.Serializable

/** The camera screen for one side of a document. */
data class DocumentCaptureScreen(
    val captureStepDataBundle: CaptureStepDataBundle,
    val isFrontSide: Boolean,
    val nfcArguments: NfcArguments,
) : Screen {
    sealed class DocumentCaptureResult : Serializable {
        /** A side captured and uploaded; [nfcProperties] when its chip is to be read. */
        data class Completed(
            val documentData: CaptureStepDataBundle,
            val uploadId: String,
            val videoUploadId: String?,
            val isNfcSupported: Boolean,
            val nfcProperties: NfcProperties?,
        ) : DocumentCaptureResult()

        object Exit : DocumentCaptureResult()
    }

    /** What the NFC read of a document needs. */
    data class NfcProperties(val isNfcSupported: Boolean, val aaChallenge: String?) : Serializable
}
