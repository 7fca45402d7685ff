package startup

import app.consent.tasks.DeferredActionTask
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import tcf.SettingsRepository

/**
 * Kind 1: called once the vendor list is loaded; the TCF options become the repository's settings, its vendors those
 * the options select (DeferredActionTask kind 15), and the stored data step (onLoaded) runs; a failure goes to onFailure.
 */
class TcfInitCallback(
    private val repository: SettingsRepository,
    private val onFailure: (Throwable) -> Unit,
    private val options: TCF2Settings,
    @Suppress("UNUSED_PARAMETER") cached: StorageTCF,
    private val onLoaded: () -> Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Any?) -> Unit {
    override fun invoke(vendors: Any?) {
        try {
            repository.applySettings(options)
            // The vendors the settings select, the TCF data from them, then the stored data step.
            DeferredActionTask(repository, onLoaded, 15)()
        } catch (e: Exception) {
            onFailure(e)
        }
    }
}
