/*
 * Runs as a content provider, so the copying happens in onCreate, and its data methods return
 * nothing.
 */
package com.ixsafen.android.sdk.capture.utils.mlmodel

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.io.File

/**
 * Fetches every [IxsafenMlModels] file from the app's assets into [modelsDir] once; a model already
 * there is kept.
 */
abstract class IxsafenMlModelDownloaderInternal : ContentProvider() {
    override fun onCreate(): Boolean {
        // With no context, nothing is copied and false is returned.
        val context = context ?: return false
        IxsafenMlModels.entries.forEach { model ->
            val file = File(modelsDir(context), model.assetName)
            if (!file.exists()) {
                // Creates the models directory before the first write.
                file.parentFile!!.mkdirs()
                // Streams the asset into the file, and use closes both streams even if the copy
                // throws.
                context.assets.open(model.assetName).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        return true
    }

    /**
     * The provider serves no data: queries return null and changes affect zero rows.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        /**
         * This directory sits under the app's files directory, and the model provider looks up
         * model files here too.
         */
        fun modelsDir(context: Context) = File(context.filesDir, "ixsafen_ml_models")
    }
}
