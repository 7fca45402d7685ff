/*
 * Suspending lookup of an ML model by its IxsafenMlModels key, returned as a caller-chosen type T,
 * or null.
 */
package com.ixsafen.android.sdk.capture.utils.mlmodel

interface IxsafenMlModelProvider {
    suspend fun <T> getModel(model: IxsafenMlModels): T?
}
