package com.ixsafen.android.sdk.capture.utils.mlmodel

import java.io.File

/** Finds documents in camera frames with a TensorFlow Lite model. */
interface IxsafenDocumentDetector

interface IxsafenDocumentDetectorFactory {
    fun create(modelFile: File, threshold: Float): IxsafenDocumentDetector
}

/** The detector on [modelFile]; the TFLite interpreter is a device part and is not run here. */
class IxsafenDocumentDetectorImpl(val modelFile: File, val threshold: Float) : IxsafenDocumentDetector
