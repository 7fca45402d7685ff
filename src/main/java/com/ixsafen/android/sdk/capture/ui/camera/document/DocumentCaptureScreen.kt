package com.ixsafen.android.sdk.capture.ui.camera.document

import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/** The camera screen for one side of a document. */
data class DocumentCaptureScreen(
    val captureStepDataBundle: CaptureStepDataBundle,
    val isFrontSide: Boolean,
    val nfcArguments: NfcArguments,
) : Screen
