/*
 * Checks the ML model provider before and after the model downloader content provider has run. The
 * provider returns null while no models exist, and afterwards builds a document detector for every
 * model entry. The main looper is idled in two steps around the download delay so that both sides
 * of it are observed.
 */
package com.ixsafen.android.sdk.capture.utils.mlmodel

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MlModelTest {
    @Test
    fun downloaderFetchesModelsAfterItsDelayAndTheProviderGivesDetectors() {
        val context = RuntimeEnvironment.getApplication()
        // 0.7f is the threshold given to every detector this provider builds, as the loop below
        // checks.
        val provider = RealIxsafenMlModelProvider(context, RealIxsafenDocumentDetectorFactory(), 0.7f)
        assertNull(runBlocking { provider.getModel<IxsafenDocumentDetector>(IxsafenMlModels.DOCUMENT_DETECTION) })

        // The system creates the provider at start (as the manifest declares it); the models come 10 s later.
        Robolectric.setupContentProvider(IxsafenMlModelDownloader::class.java)
        // At 9 seconds the delayed download has not run yet.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertNull(runBlocking { provider.getModel<IxsafenDocumentDetector>(IxsafenMlModels.DOCUMENT_DETECTION) })
        // One more second reaches the delay, so the models are now present.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        IxsafenMlModels.entries.forEach { model ->
            val detector = runBlocking { provider.getModel<IxsafenDocumentDetector>(model) } as IxsafenDocumentDetectorImpl
            // Every entry, not only document detection, gets a detector whose file is named after
            // the entry's asset and whose threshold is 0.7; each file is expected to be 64 bytes
            // long.
            assertEquals(model.assetName to 0.7f, detector.modelFile.name to detector.threshold)
            assertEquals(64L, detector.modelFile.length())
        }
    }
}
