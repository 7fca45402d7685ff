/*
 * Implements IxsafenDocumentDetectorFactory by building an IxsafenDocumentDetectorImpl from a
 * model file and a threshold.
 */
package com.ixsafen.android.sdk.capture.utils.mlmodel

import java.io.File

class RealIxsafenDocumentDetectorFactory(): IxsafenDocumentDetectorFactory {
    /**
     * Each call returns a new detector, and the factory keeps no state between calls.
     */
    override fun create(modelFile: File, threshold: Float): IxsafenDocumentDetector {
        return IxsafenDocumentDetectorImpl(
            modelFile = modelFile,
            threshold = threshold
        )
    }
}
