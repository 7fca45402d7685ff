/*
 * Names the available ML models, each tied to the TensorFlow Lite asset file it loads from.
 */
package com.ixsafen.android.sdk.capture.utils.mlmodel

enum class IxsafenMlModels(val assetName: String) {
    DOCUMENT_DETECTION(
        assetName = "model_new.tflite"
    ),
    DOCUMENT_TYPE_DETECTION(
        assetName = "quantised_model.tflite"
    )
}
