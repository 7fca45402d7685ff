package com.ixsafen.android.sdk.capture.utils.mlmodel

import android.content.Context
import java.io.File

/** Gives a document detector on a model once the downloader has fetched its file, else null. */
class RealIxsafenMlModelProvider(
    private val context: Context,
    private val detectorFactory: IxsafenDocumentDetectorFactory,
    private val threshold: Float,
) : IxsafenMlModelProvider {
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> getModel(model: IxsafenMlModels): T? {
        val file = File(IxsafenMlModelDownloaderInternal.modelsDir(context), model.assetName)
        return if (file.exists()) detectorFactory.create(file, threshold) as T else null
    }
}
