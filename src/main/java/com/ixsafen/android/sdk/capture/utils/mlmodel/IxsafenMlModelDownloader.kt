/*
 * Subclasses the internal downloader so that the parent's onCreate work starts only after a fixed
 * wait, run in a coroutine on the main dispatcher, while onCreate itself returns true at once
 * without waiting.
 */
package com.ixsafen.android.sdk.capture.utils.mlmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IxsafenMlModelDownloader : IxsafenMlModelDownloaderInternal() {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate(): Boolean {
        // Defers the model download so it does not run during provider creation
        coroutineScope.launch {
            delay(DELAY_BEFORE_DOWNLOADING_MODELS_IN_MS)
            super.onCreate()
        }
        return true
    }

    private companion object {
        @Deprecated(
            message = "Makes no sense, but maybe with coroutines it will",
            replaceWith = ReplaceWith("coroutineScope.launch{}")
        )
        /**
         * 10 * 1000 ms is a ten-second wait before super.onCreate runs.
         */
        const val DELAY_BEFORE_DOWNLOADING_MODELS_IN_MS = 10 * 1000L
    }
}
